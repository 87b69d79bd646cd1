/*
 * Reads the plugin's main configuration once, through load called by the constructor, into fields
 * that the rest of the plugin queries. It loads the messages with color codes converted and four
 * navigation items built from "MATERIAL[:data]" ids. It also reads click amounts, the flag for
 * selling special items, extra item lore, and the transaction log settings. Discount percentages
 * are stored as fractions, and getDiscount picks the largest one the player is permitted to use.
 */
package com.gmail.vkhanh234.MiniShop.Config;

import com.gmail.vkhanh234.MiniShop.KUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainConfig {
	private FileConfiguration fc;
	private HashMap<String, String> messages = new HashMap<>();
	private ItemStack cateNext;
	private ItemStack catePrevious;
	private ItemStack itemNext;
	private ItemStack itemPrevious;
	private int left;
	private int right;
	private int shift;
	private int expiredDay;
	private boolean sellSpecialItem;
	private boolean transactionLog;
	private boolean expiredRemove;
	private List<String> itemMoreLore;
	private HashMap<String, Double> discount = new HashMap<>();
	public MainConfig(FileConfiguration fc){
		
		this.fc = fc;
		load();
	}
	public void load(){
		// The "messages" and "discount" sections must exist, because their keys are read without a
		// null check.
		ConfigurationSection cs = fc.getConfigurationSection("messages");
		for(String k: cs.getKeys(false)){
			messages.put(k, KUtils.convertColor(cs.getString(k)));
		}
		cateNext = getItem(fc.getConfigurationSection("navigation.cateNext"));
		catePrevious = getItem(fc.getConfigurationSection("navigation.catePrevious"));
		itemNext = getItem(fc.getConfigurationSection("navigation.itemNext"));
		itemPrevious = getItem(fc.getConfigurationSection("navigation.itemPrevious"));
		// getInt gives 0 for any of these amounts when the key is missing.
		left = fc.getInt("amount.left");
		right = fc.getInt("amount.right");
		shift = fc.getInt("amount.shift");
		itemMoreLore = fc.getStringList("itemMoreLore");
		sellSpecialItem = fc.getBoolean("sellSpecialItem");
		cs = fc.getConfigurationSection("discount");
		for(String k: cs.getKeys(false)){
			// Integer percentages become fractions, e.g. 15 becomes 0.15.
			discount.put(k, cs.getInt(k)/100.0);
		}
		transactionLog = fc.getBoolean("transactionLog.enable");
		expiredRemove = fc.getBoolean("transactionLog.expiredRemove");
		expiredDay = fc.getInt("transactionLog.expire");
	}
	private ItemStack getItem(ConfigurationSection cs){
		ItemStack item;
		// A value like "WOOL:14" sets the durability; otherwise only the material is used.
		String[] spl = cs.getString("id").split(":");
		if(spl.length > 1){
			item = new ItemStack(Material.valueOf(spl[0]), 1, Short.valueOf(spl[1]));
		}else{
			item = new ItemStack(Material.valueOf(spl[0]), 1);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(KUtils.convertColor(cs.getString("name")));
		List<String> lores = new ArrayList<>();
		for(String s: cs.getStringList("lore")){
			lores.add(KUtils.convertColor(s));
		}
		meta.setLore(lores);
		item.setItemMeta(meta);
		return item;
	}
	/**
	 * Returns null for an id that is not in the messages section.
	 */
	public String getMessage(String id){
		return messages.get(id);
	}
	public ItemStack getCateNext() {
		return cateNext;
	}
	public ItemStack getCatePrevious() {
		return catePrevious;
	}
	public ItemStack getItemNext() {
		return itemNext;
	}
	public ItemStack getItemPrevious() {
		return itemPrevious;
	}
	public int getLeft() {
		return left;
	}
	public int getRight() {
		return right;
	}
	public int getShift() {
		return shift;
	}
	public boolean isSellSpecialItem() {
		return sellSpecialItem;
	}
	public List<String> getItemMoreLore() {
		return itemMoreLore;
	}
	/**
	 * Returns the highest discount among the permissions the player holds, or 0 when they hold
	 * none. For example, holding both vip at 10 and mvp at 25 gives 0.25.
	 */
	public double getDiscount(Player p){
		double v = 0;
		for(String k: this.discount.keySet()){
			if(p.hasPermission("MiniShop.discount."+k)){
				if(v < discount.get(k).doubleValue()){
					v = discount.get(k).doubleValue();
				}
			}
		}
		return v;
	}
	public int getExpiredDay() {
		return expiredDay;
	}
	public boolean isTransactionLog() {
		return transactionLog;
	}
	public boolean isExpiredRemove() {
		return expiredRemove;
	}
	
}
