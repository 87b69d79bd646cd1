/*
 * Builds and drives one player's 54-slot shop inventory. The top row holds category arrows around
 * up to seven category icons, rows two and six are glass filler, rows three to five show up to 27
 * items of the selected category, and the bottom corners page through items. Construction loads
 * the player's category pages and draws everything. click then maps slots to category choice,
 * paging or buying, while clicks in the player's own inventory sell the clicked stack at the best
 * sell price found across all loaded categories.
 */
package com.gmail.vkhanh234.MiniShop;

import com.gmail.vkhanh234.MiniShop.Config.Category;
import com.gmail.vkhanh234.MiniShop.Config.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Menu {
	private final Inventory menu;
	private final String name;
	private final Player p;
	/**
	 * catePage indexes cates, cate indexes a category within that page, and itemPage indexes the
	 * selected category's item pages.
	 */
	private int catePage = 0;
	private int itemPage = 0;
	private int cate = 0;
	private List<List<Category>> cates = new ArrayList<List<Category>>();
	private Category category;
	/**
	 * Maps each sell key to the node with the highest sell price among all categories; it is
	 * filled by loadSells.
	 */
	private HashMap<String, Node> sells = new HashMap<String, Node>();

	public Menu(Player p) { //create the default menu
		this.p = p;
		this.name = MiniShop.getPlugin().getMessage("menuName");
		this.menu = Bukkit.createInventory(p, 54, this.name);
		this.init();
	}
	
	public void open() {
		// init stops early when there are no pages and leaves category null, so the menu is not
		// shown then.
		if (cates.size() > 0) {
			this.p.openInventory(this.menu);
		} else {
			this.p.sendMessage(MiniShop.getPlugin().getMessage("noCategory"));	
		}
	}
	
	private void init() {//create and load the menu
		for (int i=1; i<=9; i++) {
			this.setItem(i, 2, this.getTopGlass(i));
		}
		// Bottom glass skips columns 1 and 9, which hold the item arrows; the config list index is
		// x-2, so its first seven entries fill slots 46 to 52.
		for (int i=2; i<=8; i++) {
			this.setItem(i, 6, this.getBottomGlass(i));
		}
		this.setItem(1, 1, MiniShop.getPlugin().getMc().getCatePrevious());
		this.setItem(9, 1, MiniShop.getPlugin().getMc().getCateNext());
		this.setItem(1, 6, MiniShop.getPlugin().getMc().getItemPrevious());
		this.setItem(9, 6, MiniShop.getPlugin().getMc().getItemNext());
		this.loadCategories();
		if (cates.size() == 0) {
			return;
		}
		this.loadSells();
		this.loadCategory();
		this.loadCategoriesBar();
		this.loadItems();
	}
	
	private void loadSells() {
		for (List<Category> l : cates) {
			for (Category c : l) {
				for (String k : c.getSells().keySet()) {
					if (sells.containsKey(k)) {
						// Example: a key selling for 5 in one category and 8 in another keeps the
						// node priced 8.
						if (sells.get(k).getSell() < c.getSells().get(k).getSell())
							sells.put(k, c.getSells().get(k));
					} else {
						sells.put(k, c.getSells().get(k));
					}
				}
			}
		}
	}
	
	private void loadCategories() {
		this.cates = MiniShop.getPlugin().getCategoryList().loadCategories(this.p);
	}
	
	private void loadItems() {
		int i=18;
		for (Node node : category.getPage(this.itemPage)) {
			this.menu.setItem(i, node.getItem());
			i++;
		}
		// Clears the leftover slots up to 44 so a shorter page doesn't keep the previous page's
		// items.
		for (int j = i; j < 45; j++) {
			this.menu.setItem(j, new ItemStack(Material.AIR));
		}
	}
	
	private void loadCategoriesBar() {
		int i=2;
		for (Category c : this.cates.get(this.catePage)) {
			this.setItem(i, 1, c.getItem());
			i++;
		}
		for (int j = i; j < 9; j++) {
			this.setItem(j, 1, new ItemStack(Material.AIR));
		}
	}
	
	private void loadCategory() {
		this.category = cates.get(catePage).get(cate);
	}
	
	@SuppressWarnings("deprecation")
	private ItemStack getTopGlass(int i) {
		return new ItemStack(Material.STAINED_GLASS_PANE,1,Short.valueOf(MiniShop.getPlugin().getFc().getStringList("topGlass").get(i-1)));
	}
	
	@SuppressWarnings("deprecation")
	private ItemStack getBottomGlass(int i) {
		return new ItemStack(Material.STAINED_GLASS_PANE,1,Short.valueOf(MiniShop.getPlugin().getFc().getStringList("bottomGlass").get(i-2)));
	}
	
	public void setItem(int x, int y, ItemStack item) { //set the item in a slot by x,y
		// Converts one-based column x and row y to a zero-based slot, e.g. (9, 6) gives 8 + 5*9 =
		// 53, the item-next button.
		this.menu.setItem(x-1+(y-1)*9, item);
	}
	
	public String getName() { //get inventory's name
		return this.name;
	}
	
	public void click(int slot, InventoryType type, ClickType click, ItemStack item) {//handle click events 
		// s is one-based: category icons are 2-8 (cate = s-2), items 19-45 (index s-19, so slot 18
		// is item 0), 54 and 46 page items, 9 and 1 page categories; glass slots match no branch.
		int s = slot + 1;
		if (!type.equals(InventoryType.PLAYER)) {
			if (s >= 2 && s <= 8) {
				this.cate = s-2;
				this.itemPage = 0;
				this.loadCategory();
				this.loadItems();
			} else if (s >= 19 && s <= 45) {
				int i = s-19;
				Node n = category.getNode(itemPage, i);
				n.buy(p, click);
			} else if (s == 54) {
				if (this.category.hasPage(this.itemPage+1)) {
					this.itemPage++;
					this.loadItems();
				}
			} else if (s == 46) {
				if (this.category.hasPage(this.itemPage-1)) {
					this.itemPage--;
					this.loadItems();
				}
			} else if (s == 9) {
				// Paging categories only redraws the bar; the selected category and its items stay
				// until an icon is clicked.
				if (this.hasPage(this.catePage+1)) {
					this.catePage++;
					this.loadCategoriesBar();
				}
			} else if (s == 1) {
				if (this.hasPage(this.catePage-1)) {
					this.catePage--;
					this.loadCategoriesBar();
				}
			}
		} else {
			this.sell(p, item);
		}
	}

	public boolean hasPage(int i) {//check if the category page exists
		if (this.cates.size() > i && i >= 0)
			return true;
		else
			return false;
	}
	
	public boolean setDefaultCategory(String id) {// set a category on the Category's page
		int i=0;
		// Fails when the id is unknown or the category is on none of this menu's pages; otherwise
		// its page and position become the current selection.
		Category c = MiniShop.getPlugin().getCategoryList().getCategory(id);
			if (c == null)
				return false;
			for (List<Category> l : this.cates) {
				if (l.contains(c)) {
					this.cate = l.indexOf(c);
					this.catePage = i;
					this.category = c;
					this.loadCategory();
					this.loadCategoriesBar();
					this.loadItems();
					return true;
				}
				i++;
			}
		return false;
	}
	
	public void sell(Player p, ItemStack item) {
		String custom = null;
		String type;
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName())
			custom = MiniShop.getPlugin().getItemStorage().getId(meta.getDisplayName());
		if (custom == null) {
			// Plain items are keyed by material name, plus ":durability" when durability is above
			// zero, e.g. WOOL with durability 14 gives WOOL:14.
			type = item.getType().toString();
			if (item.getDurability() > 0)
				type += ":"+item.getDurability();
		} else {
			type = custom;
		}
		Node node = sells.get(type);
		if (custom == null && !MiniShop.getPlugin().getMc().isSellSpecialItem() && (meta.hasLore() || meta.hasDisplayName())) {
			p.sendMessage(MiniShop.getPlugin().getMessage("specialItem"));
			return;
		}
		if (node != null && node.getSell() > 0) {
			node.sell(p, item.getAmount());
			// remove(item) takes every stack equal to this one, amount included, so the unusual
			// name narrows that match to stacks bearing it.
			meta.setDisplayName("MiniShop Removing...");
			item.setItemMeta(meta);
			p.getInventory().remove(item);
		} else {
			p.sendMessage(MiniShop.getPlugin().getMessage("cantSell"));
		}
	}
}
