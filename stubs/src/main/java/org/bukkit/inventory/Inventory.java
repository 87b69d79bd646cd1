// Stand-in for the server API's inventory: numbered slots that add, remove and match stacks, with
// at most 64 items a stack.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final ItemStack[] slots;
    private final String name;
    private final InventoryType type;

    public Inventory(int size, String name, InventoryType type) {
        this.slots = new ItemStack[size];
        this.name = name;
        this.type = type;
    }

    public int getSize() {
        return slots.length;
    }

    public String getName() {
        return name;
    }

    public InventoryType getType() {
        return type;
    }

    /** The stack in the slot itself, or null. */
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    /** A copy goes in; air empties the slot. */
    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Fills similar stacks first, then empty slots; what does not fit comes back by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int amount = item.getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (item.isSimilar(slots[s])) {
                    int added = Math.min(amount, 64 - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + added);
                    amount -= added;
                }
            }
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = item.clone();
                    slots[s].setAmount(Math.min(amount, 64));
                    amount -= slots[s].getAmount();
                }
            }
            if (amount > 0) {
                left.put(i, item.clone());
                left.get(i).setAmount(amount);
            }
        }
        return left;
    }

    /** Takes each stack's amount from similar stacks, as far as they hold it. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int amount = item.getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (item.isSimilar(slots[s])) {
                    int taken = Math.min(amount, slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() - taken);
                    slots[s] = slots[s].getAmount() == 0 ? null : slots[s];
                    amount -= taken;
                }
            }
        }
    }

    /** Empties every slot whose stack equals the given one, amount included. */
    public void remove(ItemStack item) {
        for (int s = 0; s < slots.length; s++) {
            if (item.equals(slots[s])) {
                slots[s] = null;
            }
        }
    }

    /** Whether the stacks of that material hold at least that many items together. */
    public boolean contains(Material material, int amount) {
        for (ItemStack item : slots) {
            if (item != null && item.getType() == material) {
                amount -= item.getAmount();
            }
        }
        return amount <= 0;
    }
}
