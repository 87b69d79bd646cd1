// Stand-in for the v1_10_R1 server's bridge between API items and internal items.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.server.v1_10_R1.ItemStack(item);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_10_R1.ItemStack item) {
        return item.toBukkit();
    }
}
