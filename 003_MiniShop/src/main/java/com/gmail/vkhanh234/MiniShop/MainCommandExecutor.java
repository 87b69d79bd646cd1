/*
 * Handles the /shop command: with no arguments it opens the shop GUI for a player, and otherwise
 * the first argument picks a subcommand. The subcommands reload config, create a category or
 * custom item from the held item, add priced items to a category, open one category, or list help.
 * Each subcommand is gated by a permission node built from the first argument, and most then
 * require the sender to be a player. Work goes to the plugin singleton's category list, item
 * storage and menu factory, and replies come from configured messages.
 */
package com.gmail.vkhanh234.MiniShop;

import com.gmail.vkhanh234.MiniShop.Config.Category;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommandExecutor implements CommandExecutor {
	/**
	 * Always returns true, so Bukkit never prints the command's usage line; wrong argument counts
	 * and unknown subcommands end silently after the permission check.
	 */
	@Override 
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length >= 1){
			// The node is built from the literal first argument, so an alias needs its own node:
			// "/shop cc" checks MiniShop.command.cc, not MiniShop.command.createcategory.
			if (!this.hasPermission(sender, args[0])) {
				sender.sendMessage(MiniShop.getPlugin().getMessage("noPermission"));
				return true;
			}
			if (args[0].equals("reload")) {
				// reloadConfig rereads the file first, so initConfig rebuilds the config wrappers
				// and stores from fresh values.
				MiniShop.getPlugin().reloadConfig();
				MiniShop.getPlugin().initConfig();
				sender.sendMessage(MiniShop.getPlugin().getMessage("successReload"));
			} else if (args[0].equals("createcategory") || args[0].equals("cc")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(MiniShop.getPlugin().getMessage("onlyPlayer"));
					return true;
				}
				if (args.length == 2) {
					Player p = (Player) sender;
					if (MiniShop.getPlugin().getCategoryList().createCategory(args[1], p.getItemInHand())) {
						p.sendMessage(MiniShop.getPlugin().getMessage("successCreateCate"));
					} else {
						p.sendMessage(MiniShop.getPlugin().getMessage("existCategory"));
					}
				}
			} else if (args[0].equals("additem") || args[0].equals("ai")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(MiniShop.getPlugin().getMessage("onlyPlayer"));
					return true;
				}
				Player p = (Player) sender;
				if (args.length > 2) {
					Category c = MiniShop.getPlugin().getCategoryList().getCategory(args[1]);
					// With only a buy price the sell price is 0.0, e.g. "/shop ai ores 10" adds
					// the held item at buy 10, sell 0.
					if (args.length == 3) {
						c.addItem(p.getItemInHand(), Double.valueOf(args[2]), 0.0);
					} else {
						c.addItem(p.getItemInHand(), Double.valueOf(args[2]), Double.valueOf(args[3]));
					}
					p.sendMessage(MiniShop.getPlugin().getMessage("successAddItem"));
				}
			} else if (args[0].equals("addcustomitem") || args[0].equals("aci")) {
				// No player check here, because the item comes from storage by custom id rather
				// than from a hand, so the console can run it too.
				if (args.length > 3) {
					Category c = MiniShop.getPlugin().getCategoryList().getCategory(args[1]);
					if (args.length == 4) {
						c.addCustomItem(args[2], Double.valueOf(args[3]), 0.0);
					} else {
						c.addCustomItem(args[2], Double.valueOf(args[3]), Double.valueOf(args[4]));
					}
					sender.sendMessage(MiniShop.getPlugin().getMessage("successAddItem"));
				} 
			} else if (args[0].equals("createitem") || args[0].equals("ci")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(MiniShop.getPlugin().getMessage("onlyPlayer"));
					return true;
				}
				Player p = (Player) sender;
				if (args.length == 2) {
					if (MiniShop.getPlugin().getItemStorage().createItem(args[1], p.getItemInHand())) {
						p.sendMessage(MiniShop.getPlugin().getMessage("successCreateItem"));
					} else {
						p.sendMessage(MiniShop.getPlugin().getMessage("existCustomItem"));
					}
				}
			} else if (args[0].equals("category") || args[0].equals("c")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(MiniShop.getPlugin().getMessage("onlyPlayer"));
					return true;
				}
				Player p = (Player) sender;
				// Arguments after the category id are ignored.
				if (args.length >= 2) {
					MiniShop.getPlugin().create(p, args[1]);
				}
			} else if (args[0].equals("help")){
				this.showHelp(sender);
			}
		} else {
			// Bare /shop needs MiniShop.command.open, and the menu is built and registered by the
			// plugin's create(p).
			if (!this.hasPermission(sender, "open")) {
				sender.sendMessage(MiniShop.getPlugin().getMessage("noPermission"));
				return true;
			}
			if (!(sender instanceof Player)) {
				sender.sendMessage(MiniShop.getPlugin().getMessage("onlyPlayer"));
				return true;
			}
			Player p = (Player) sender;
			MiniShop.getPlugin().create(p);
		}
		return true;
	}
	
	/**
	 * Shows each command line only if the sender holds that command's full-name node; the header
	 * and the help line are always shown.
	 */
	private void showHelp(CommandSender sender) {
		sender.sendMessage(ChatColor.GOLD + "------ " + ChatColor.AQUA + "MiniShop" + ChatColor.GOLD + " ------");
		if (this.hasPermission(sender, "open"))
			sender.sendMessage(ChatColor.GREEN + "/shop" + ChatColor.RESET + " - Open the shop's GUI");
		if (this.hasPermission(sender, "category"))
			sender.sendMessage(ChatColor.GREEN + "/shop category <category_id>" + ChatColor.RESET + " - Open the shop with that category");
		if (this.hasPermission(sender, "reload"))
			sender.sendMessage(ChatColor.GREEN + "/shop reload" + ChatColor.RESET + " - Reload the config");
		if (this.hasPermission(sender, "createcategory"))
			sender.sendMessage(ChatColor.GREEN + "/shop createcategory <name>" + ChatColor.RESET + " - Create a new category with the item in your hand");
		if (this.hasPermission(sender, "additem"))
			sender.sendMessage(ChatColor.GREEN + "/shop additem <category> <buy_price> [sell_price]" + ChatColor.RESET + " - Add the item in your hand to the category");
		if (this.hasPermission(sender, "createitem"))
			sender.sendMessage(ChatColor.GREEN + "/shop createitem <id>" + ChatColor.RESET + " - Create a custom item with the item in your hand");
		if (this.hasPermission(sender, "addcustomitem"))
			sender.sendMessage(ChatColor.GREEN + "/shop addcustomitem <category_id> <custom_item_id> <buy> [sell]" + ChatColor.RESET + " - Add existed custom item to the category");
		sender.sendMessage(ChatColor.GREEN + "/shop help" + ChatColor.RESET + " - All of Minishop's command");
	}
	
	private boolean hasPermission(CommandSender sender, String permission) {
		if (sender.hasPermission("MiniShop.command." + permission)) {
			return true;
		} else {
			return false;
		}
	}
}
