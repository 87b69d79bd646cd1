/*
 * Loads custom items from the .yml files in the items folder, copying the bundled example on the
 * first run. Each file is rebuilt into an ItemStack from its material id, name, lore and
 * enchantment lines. Each item is stored under its file id, and nameMap maps the colored display
 * name back to that id. createItem writes an in-game item to a new file in the same format and
 * then reloads it from that configuration.
 */
package com.gmail.vkhanh234.MiniShop.Config;

import com.gmail.vkhanh234.MiniShop.KUtils;
import com.gmail.vkhanh234.MiniShop.MiniShop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStorage {
	private HashMap<String, ItemStack> items = new HashMap<>();
	private HashMap<String, String> nameMap = new HashMap<>();
	File folder = new File(MiniShop.getPlugin().getDataFolder(), "items");
	public ItemStorage(){
		if (!folder.exists()) {
			folder.mkdir();
			File exampleFile = new File(folder, "exampleitem.yml");
			FileConfiguration example = YamlConfiguration.loadConfiguration(MiniShop.getPlugin().getResource("exampleitem.yml"));
			try {
				example.save(exampleFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		File[] listOfFiles = folder.listFiles(); 
		for (int i = 0; i < listOfFiles.length; i++) 
		{
			String name = listOfFiles[i].getName(); 
			if (listOfFiles[i].isFile() && name.endsWith(".yml"))
			{
				String id = name.substring(0, name.length()-4);
				FileConfiguration ic = YamlConfiguration.loadConfiguration(new File(folder, name));
				ItemStack item = loadItem(ic);
				items.put(id, item);
				// When two files share a display name, the one read later wins in nameMap.
				nameMap.put(item.getItemMeta().getDisplayName(), id);
			}
		}
	}
	private ItemStack loadItem(FileConfiguration ic){
		String id = ic.getString("id");
		String[] spl = id.split(":");
		ItemStack item;
		// A value like "DIAMOND_SWORD:5" sets the durability. Any other split count uses only the
		// first part as the material.
		if(spl.length == 2){
			item = new ItemStack(Material.valueOf(spl[0]), 1, Short.valueOf(spl[1]));
		}else{
			item = new ItemStack(Material.valueOf(spl[0]), 1);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(KUtils.convertColor(ic.getString("name")));
		List<String> lores = new ArrayList<>();
		for(String s: ic.getStringList("lore")){
			lores.add(KUtils.convertColor(s));
		}
		meta.setLore(lores);
		item.setItemMeta(meta);
		// Each line is "NAME LEVEL", e.g. "DURABILITY 3". addUnsafeEnchantment accepts levels and
		// items that normal enchanting would reject.
		for(String s: ic.getStringList("enchantment")){
			String[] sp = s.split(" ");
			item.addUnsafeEnchantment(Enchantment.getByName(sp[0]), Integer.parseInt(sp[1]));
		}
		return item;
	}
	public boolean createItem(String id, ItemStack item){
		String filename = id+".yml";
		File file = new File(folder, filename);
		if(file.exists()){
			return false;
		}
		ItemMeta meta = item.getItemMeta();
		try {
			file.createNewFile();
			FileConfiguration ic = YamlConfiguration.loadConfiguration(file);
			if(meta.hasDisplayName()){
				ic.set("name", KUtils.backColor(meta.getDisplayName()));
			}else{
				ic.set("name", id);
			}
			// The id is always written with ":durability", so loadItem takes its two-part branch.
			ic.set("id", item.getType().toString()+":"+item.getDurability());
			if(meta.hasLore()){
				List<String> lores = new ArrayList<>();
				for(String s: meta.getLore()){
					lores.add(KUtils.backColor(s));
				}
				ic.set("lore", lores);
			}
			Map<Enchantment, Integer> enchs = item.getEnchantments();
			List<String> ef = new ArrayList<>();
			for(Enchantment e: enchs.keySet()){
				// Written in the same "name level" form that loadItem splits on a space.
				ef.add(e.getName()+" "+enchs.get(e));
			}
			ic.set("enchantment", ef);
			ic.save(file);
			// Stores the item rebuilt from the saved file, so later changes to the held stack don't
			// reach it.
			items.put(id, loadItem(ic));
			// The saved name is converted back to color codes, so the key matches the display name
			// that loadItem sets.
			nameMap.put(KUtils.convertColor(ic.getString("name")), id);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	public ItemStack getItem(String s){
		return items.get(s);
	}
	/**
	 * Looks up by the colored display name, and gives null when no item has that name.
	 */
	public String getId(String name){
		return nameMap.get(name);
	}
}
