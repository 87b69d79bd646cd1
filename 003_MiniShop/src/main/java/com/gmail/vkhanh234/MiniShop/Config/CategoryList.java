/*
 * Builds the category list from every .yml file in the categories folder. On the first run it
 * creates that folder and copies the bundled example.yml into it. Each Category is kept in a map
 * by its file id and also in pages of 7 for browsing. createCategory writes a new file from an
 * item's type, name and lore, then loads and adds it in the same way. loadCategories re-pages only
 * the categories a player has permission to see.
 */
package com.gmail.vkhanh234.MiniShop.Config;

import com.gmail.vkhanh234.MiniShop.KUtils;
import com.gmail.vkhanh234.MiniShop.MiniShop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CategoryList {
	private List<List<Category>> cates = new ArrayList<>();
	private HashMap<String, Category> cateMap = new HashMap<>();
	File folder = new File(MiniShop.getPlugin().getDataFolder(), "categories");
	public CategoryList(){
		
		// The example is copied only when the folder itself is missing, so a deleted example file
		// is not restored.
		if (!folder.exists()) {
			folder.mkdir();
			File exampleFile = new File(folder, "example.yml");
			FileConfiguration example = YamlConfiguration.loadConfiguration(MiniShop.getPlugin().getResource("example.yml"));
			try {
				example.save(exampleFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Pages are filled in whatever order listFiles returns the files.
		File[] listOfFiles = folder.listFiles(); 
		for (int i = 0; i < listOfFiles.length; i++) 
		{
			String name = listOfFiles[i].getName(); 
			if (listOfFiles[i].isFile() && name.endsWith(".yml"))
			{
				String id = name.substring(0, name.length()-4);
				Category c = new Category(name);
				cateMap.put(id,c);
				addCategory(c, cates);
			}
		}
	}
	public List<Category> getPage(int i){
		return cates.get(i);
	}
	public Category getCategory(int p, int i){
		return getPage(p).get(i);
	}
	public boolean hasPage(int i){
		return cates.size() > i && i >= 0;
	}
	/**
	 * Returns false without writing anything when a file with that id already exists.
	 */
	public boolean createCategory(String id, ItemStack item){
		String filename = id+".yml";
		File file = new File(folder, filename);
		if(file.exists()){
			return false;
		}
		ItemMeta meta = item.getItemMeta();
		try {
			file.createNewFile();
			FileConfiguration cat = YamlConfiguration.loadConfiguration(file);
			if(meta.hasDisplayName()){
				cat.set("name", KUtils.backColor(meta.getDisplayName()));
			}else{
				cat.set("name", id);
			}
			// The durability suffix is always written, e.g. "STONE:0", which Category.loadItem
			// parses as durability 0.
			cat.set("item", item.getType().toString()+":"+item.getDurability());
			if(meta.hasLore()){
				List<String> lores = new ArrayList<>();
				for(String s: meta.getLore()){
					lores.add(KUtils.backColor(s));
				}
				cat.set("lore", lores);
			}
			cat.save(file);
			Category c = new Category(filename);
			cateMap.put(id, c);
			addCategory(c, cates);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	/**
	 * Same paging as Category.addNode, but with 7 per page: the 8th category starts page 1.
	 */
	private void addCategory(Category c, List<List<Category>> cates){
		List<Category> last = new ArrayList<>();
		if(cates.size() > 0){
			last = cates.get(cates.size()-1);
			if(last.size() >= 7){
				List<Category> newlist = new ArrayList<>();
				newlist.add(c);
				cates.add(newlist);
			}else{
				last.add(c);
			}
		}else{
			last.add(c);
			cates.add(last);
		}
	}
	public Category getCategory(String s){
		return cateMap.get(s);
	}
	/**
	 * With the wildcard permission, the shared page lists themselves are returned. Otherwise new
	 * pages of 7 are built from only the permitted categories, e.g. 3 allowed out of 10 fit on one
	 * page.
	 */
	public List<List<Category>> loadCategories(Player p){
		if(p.hasPermission("MiniShop.category.*")){
			return cates;
		}
		List<List<Category>> list = new ArrayList<>();
		for(List<Category> l: cates){
			for(Category c: l){
				if(p.hasPermission("MiniShop.category."+c.getCateId())){
					addCategory(c, list);
				}
			}
		}
		return list;
	}
}
