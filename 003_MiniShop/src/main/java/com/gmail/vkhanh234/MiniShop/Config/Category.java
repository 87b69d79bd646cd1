/*
 * Loads one shop category from a YAML file in the plugin's categories folder. It reads the display
 * name, the lore and the icon item, and turns each entry under "list" into a Node built from its
 * buy and sell prices. Each node is kept in a map by its key and also in pages of at most 27
 * nodes. addItem and addCustomItem write a new entry to the same file and save it, then put the
 * node into both structures.
 */
package com.gmail.vkhanh234.MiniShop.Config;

import com.gmail.vkhanh234.MiniShop.KUtils;
import com.gmail.vkhanh234.MiniShop.MiniShop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Category {
	private FileConfiguration config;
	private File configFile;
	private String name;
	private String cateId;
	private String id;
	private ItemStack item;
	private List<String> lores = new ArrayList<>();
	private List<List<Node>> nodes = new ArrayList<>();
	private HashMap<String, Node> sells = new HashMap<>();
	public Category(String file){
		// Drops the last four characters, so "tools.yml" gives the id "tools".
		cateId = file.substring(0, file.length()-4);
		configFile = new File(MiniShop.getPlugin().getDataFolder(), "categories/" + file);
		config = YamlConfiguration.loadConfiguration(configFile);
		load();
	}
	public void load(){
		name = KUtils.convertColor(config.getString("name"));
		id = config.getString("item");
		List<String> loreList = config.getStringList("lore");
		for(String s: loreList){
			lores.add(KUtils.convertColor(s));
		}
		loadItem();
		ConfigurationSection cs = config.getConfigurationSection("list");
		// An empty first page is always added before the entries, so page 0 exists even without a
		// "list" section, and addNode fills this page first.
		nodes.add(new ArrayList<Node>());
		if(cs != null){
			// Only the top-level keys under "list" are read, and each becomes a Node in the order
			// the section returns them.
			for(String k: cs.getKeys(false)){
				Node n = new Node(k, cs.getDouble(k+".buy"), cs.getDouble(k+".sell"));
				sells.put(k, n);
				addNode(n);
			}
		}
		
	}
	/**
	 * True only for an index from 0 to the last page, so callers can check before calling getPage,
	 * which throws when the index is out of range.
	 */
	public boolean hasPage(int i){
		return nodes.size() > i && i >= 0;
	}
	private void loadItem(){
		// "WOOL:14" becomes WOOL with durability 14, and "STONE" becomes plain STONE.
		// Material.valueOf throws for an unknown name, and Short.valueOf throws for a non-numeric
		// suffix.
		String[] spl = id.split(":");
		if(spl.length > 1){
			item = new ItemStack(Material.valueOf(spl[0]), 1, Short.valueOf(spl[1]));
		}else{
			item = new ItemStack(Material.valueOf(id), 1);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(this.name);
		meta.setLore(this.lores);
		item.setItemMeta(meta);
	}
	public ItemStack getItem(){
		return this.item;
	}
	public FileConfiguration getFc() {
		return config;
	}
	public String getName(){
		return this.name;
	}
	public List<Node> getPage(int i){
		return nodes.get(i);
	}
	public Node getNode(int p, int i){
		return getPage(p).get(i);
	}
	public String getCateId() {
		return cateId;
	}
	public void addCustomItem(String tag, double buy, double sell){
		// The node is built before saving, so an unknown custom item id fails without writing an
		// entry that would break the next load.
		Node n = new Node(tag, buy, sell);
		config.set("list."+tag+".buy", buy);
		config.set("list."+tag+".sell", sell);
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		sells.put(tag, n);
		addNode(n);
	}
	public void addItem(ItemStack item, double buy, double sell){
		// The tag gets ":durability" only when the durability is above 0, e.g. "WOOL:14" but plain
		// "STONE", which is the key form that load reads back. Reusing an existing tag overwrites
		// it in the file and the map, but the pages still get one more node.
		String tag = item.getType().toString();
		if(item.getDurability() > 0){
			tag += ":"+item.getDurability();
		}
		config.set("list."+tag+".buy", buy);
		config.set("list."+tag+".sell", sell);
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Node n = new Node(tag, buy, sell);
		sells.put(tag, n);
		addNode(n);
	}
	/**
	 * Appends to the last page until that page holds 27 nodes, then starts a new page holding n.
	 * For example, the 28th node opens page 1. The else branch creates the first page when there
	 * are none yet.
	 */
	public void addNode(Node n){
		List<Node> last = new ArrayList<>();
		if(nodes.size() > 0){
			last = nodes.get(nodes.size()-1);
			if(last.size() >= 27){
				List<Node> newlist = new ArrayList<>();
				newlist.add(n);
				nodes.add(newlist);
			}else{
				last.add(n);
			}
		}else{
			last.add(n);
			nodes.add(last);
		}
		
	}
	public HashMap<String, Node> getSells() {
		return sells;
	}

}
