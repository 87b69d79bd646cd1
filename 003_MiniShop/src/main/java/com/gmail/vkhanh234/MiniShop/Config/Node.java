/*
 * Models one shop entry: the constructor derives the material from the id, builds a lore-decorated
 * display item and a plain item handed out on purchase, then a readable name. The buy method picks
 * an amount from the click type, charges the discounted price through the plugin and hands out
 * items in stacks. The sell method credits the player and logs the sale. Both transactions report
 * through plugin message templates and the plugin's log file, whose boolean flag is true for buys
 * and false for sells.
 */
package com.gmail.vkhanh234.MiniShop.Config;

import com.gmail.vkhanh234.MiniShop.KUtils;
import com.gmail.vkhanh234.MiniShop.MiniShop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Node {
/**
 * Represents a shop item
 */
	private double sell, buy;
	private String id;
	private ItemStack displayItem, useItem;
	private String name = "";
	private Material material;
	/**
	 * Damage value for non-custom items; stays 0 when the id has no ":" part.
	 */
	private short data = 0;
	/**
	 * These click amounts are replaced by plugin config values in the constructor before the lore
	 * that displays them is built.
	 */
	private int left = 1;
	private int right = 16;
	private int shift = 64;
	private boolean isCustomItem;

	public Node(String id, double buy, double sell) {
		this.buy = buy;
		this.sell = sell;
		this.id = id;
		// Only the part before ":" is checked, so "WOOL:14" is a plain item while an id naming no
		// material is looked up in item storage instead.
		if (Material.matchMaterial(id.split(":")[0]) == null) {
			isCustomItem = true;
		}
		// Amounts must be set before loadDisplayItem, which writes them into the lore.
		setLeft(MiniShop.getPlugin().getMc().getLeft());
		setRight(MiniShop.getPlugin().getMc().getRight());
		setShift(MiniShop.getPlugin().getMc().getShift());
		// Must run first: it sets material and data, which loadUseItem reads for plain items, and
		// loadName reads displayItem.
		loadDisplayItem();
		loadUseItem();
		loadName();
	}
	
	/**
	 * initialize the item given to players when buying
	 */
	private void loadUseItem() {
		if (isCustomItem) {
			useItem = MiniShop.getPlugin().getItemStorage().getItem(id).clone();
		} else {
			useItem = new ItemStack(material, 1, data);
		}
	}

	/**
	 * initialize item which used for displaying
	 */
	@SuppressWarnings("deprecation")
	private void loadDisplayItem() {
		if (isCustomItem) {
			displayItem = MiniShop.getPlugin().getItemStorage().getItem(id)
					.clone();
		} else {
			String[] spl = id.split(":");
			if (spl.length > 1) {
				material = Material.valueOf(spl[0]);
				// For id "WOOL:14" this gives material WOOL with data 14.
				data = Short.valueOf(spl[1]);
			} else {
				material = Material.valueOf(spl[0]);
			}
			displayItem = new ItemStack(material, 1, data);
		}
		ItemMeta meta = displayItem.getItemMeta();
		List<String> lores = new ArrayList<String>();
		if (meta.hasLore()) {
			lores = meta.getLore();
		}
		// Blank lines separate the existing lore, price lines, click hints and configured extra
		// lines.
		lores.add(" ");
		// A price of zero or less leaves that price line out.
		if (buy > 0) {
			lores.add(MiniShop.getPlugin().getMessage("buyLore")
					.replace("{money}", buy + ""));
		}
		if (sell > 0) {
			lores.add(MiniShop.getPlugin().getMessage("sellLore")
					.replace("{money}", sell + ""));
		}
		lores.add(" ");
		lores.add(MiniShop.getPlugin().getMessage("leftClickLore")
				.replace("{amount}", left + ""));
		lores.add(MiniShop.getPlugin().getMessage("rightClickLore")
				.replace("{amount}", right + ""));
		lores.add(MiniShop.getPlugin().getMessage("shiftClickLore")
				.replace("{amount}", shift + ""));
		lores.add(" ");
		for (String s : MiniShop.getPlugin().getMc().getItemMoreLore()) {
			lores.add(KUtils.convertColor(s));
		}
		meta.setLore(lores);
		displayItem.setItemMeta(meta);
	}

	/**
	 * initialize item's name: custom items use their display name,
	 * other items are named after their material
	 */
	private void loadName() {
		if (isCustomItem) {
			name = displayItem.getItemMeta().getDisplayName();
		} else {
			String s = displayItem.getType().name().toLowerCase();
			String[] spl = s.split("_");

			for (int i = 0; i < spl.length; i++) {
				this.name += Character.toString(spl[i].charAt(0))
						.toUpperCase() + spl[i].substring(1) + " ";
			}
			// Drops the trailing space: "DIAMOND_SWORD" becomes "Diamond Sword " and then "Diamond
			// Sword".
			this.name = this.name.substring(0, this.name.length() - 1);
		}

	}

	public double getSell() {
		return sell;
	}

	public double getBuy() {
		return buy;
	}

	public String getId() {
		return id;
	}

	public ItemStack getItem() {
		return displayItem;
	}

	public void buy(Player p, ClickType click) {
		int amount = getAmount(click);
		// The amount is chosen first but no money moves when the buy price is zero or less.
		if (buy <= 0) {
			p.sendMessage(MiniShop.getPlugin().getMessage("cantBuy"));
			return;
		}
		double money = buy * amount;
		// Discount is a fraction of the total: price 2.0 times 16 items is 32, and a 0.25 discount
		// leaves 24.
		money = money - (money * MiniShop.getPlugin().getMc().getDiscount(p));
		// Items are handed out only when costMoney returns true.
		if (MiniShop.getPlugin().costMoney(p, money)) {
			// Items are given in full stacks of 64 plus a remainder: 130 gives 64, 64 and 2. What the
			// inventory can't hold is dropped at the player's feet.
			int num = amount / 64;
			int rest = amount % 64;
			for (int i = 0; i < num; i++) {
				ItemStack buyItem = useItem.clone();
				buyItem.setAmount(64);
				for (ItemStack drop : p.getInventory().addItem(buyItem).values()) {
					p.getWorld().dropItem(p.getLocation(), drop);
				}
			}
			if (rest > 0) {
				ItemStack buyItem = useItem.clone();
				Bukkit.getLogger().info(useItem.toString());
				buyItem.setAmount(rest);
				for (ItemStack drop : p.getInventory().addItem(buyItem).values()) {
					p.getWorld().dropItem(p.getLocation(), drop);
				}
			}
			p.sendMessage(MiniShop
					.getPlugin()
					.getMessage("successBuy")
					.replace("{amount}", String.valueOf(amount))
					.replace("{item}", name)
					.replace("{money}", String.valueOf(money)));
			MiniShop.getPlugin().getLogFile()
					.log(p, money, amount, name, true);
		} else {
			p.sendMessage(MiniShop
					.getPlugin()
					.getMessage("noMoney")
					.replace("{money}", String.valueOf(money)));
		}

	}

	/**
	 * get amount item of a click type
	 */
	private int getAmount(ClickType click) {
		// Any other click type, such as a middle click, falls back to the left-click amount.
		if (click.equals(ClickType.LEFT)) {
			return left;
		} else if (click.equals(ClickType.RIGHT)) {
			return right;
		} else if (click.equals(ClickType.SHIFT_LEFT)
				|| click.equals(ClickType.SHIFT_RIGHT)) {
			return shift;
		}else{
			return left;
		}

	}

	public void sell(Player p, int amount) {
		// Credits sell times amount, so 3 items at 1.5 pays 4.5.
		double money = sell * amount;
		MiniShop.getPlugin().giveMoney(p, money);
		p.sendMessage(MiniShop
				.getPlugin()
				.getMessage("successSell")
				.replace("{amount}", String.valueOf(amount))
				.replace("{item}", name)
				.replace("{money}", String.valueOf(money)));
		MiniShop.getPlugin().getLogFile().log(p, money, amount, name, false);
	}

	public int getLeft() {
		return left;
	}

	/**
	 * Setters change only the amount buy uses; the lore built in the constructor keeps the old
	 * numbers.
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getShift() {
		return shift;
	}

	public void setShift(int shift) {
		this.shift = shift;
	}

}
