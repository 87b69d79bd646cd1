/*
 * Serves as the plugin entry point and shared hub. onEnable stores the singleton that the other
 * classes reach through getPlugin, writes default config, builds the config-backed stores,
 * registers the click listener, hooks a Vault economy and binds /shop. It also keeps each player's
 * open Menu by UUID so the listener can route clicks, and wraps balance checks, withdrawals and
 * deposits.
 */
package com.gmail.vkhanh234.MiniShop;

import com.gmail.vkhanh234.MiniShop.Config.CategoryList;
import com.gmail.vkhanh234.MiniShop.Config.ItemStorage;
import com.gmail.vkhanh234.MiniShop.Config.LogFile;
import com.gmail.vkhanh234.MiniShop.Config.MainConfig;

import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class MiniShop extends JavaPlugin {
	
	public HashMap<UUID, Menu> players = new HashMap<UUID, Menu>();
	private CategoryList categoryList;
	private MainConfig mc;
	private ItemStorage itemStorage;
	private Economy economy = null;
	private LogFile logFile;
	public static FileConfiguration fc;
	private static MiniShop plugin;
	
	@Override
	public void onEnable() {
		// Set first, because the objects built below and every command or event reach the plugin
		// through getPlugin.
		plugin = this;
		this.loadConfiguration();
		this.initConfig();
		this.getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		this.setupEconomy();
		this.getCommand("shop").setExecutor(new MainCommandExecutor());
	}

	@Override
	public void onDisable() {
	
	}
	
	public Menu create(Player p) {//create the menu for player
		Menu menu = new Menu(p);
		menu.open();
		// Registering replaces any earlier menu for the same player, so clicks go to the newest
		// one.
		this.players.put(p.getUniqueId(), menu);
		return menu;
	}
	
	public void create(Player p, String id) {
		Menu menu = new Menu(p);
		// The menu is registered only when the category is found.
		if (!menu.setDefaultCategory(id)) {
			p.sendMessage(MiniShop.getPlugin().getMessage("noCategory"));
			return;
		}
		menu.open();
		this.players.put(p.getUniqueId(), menu);
	}
	
	private void loadConfiguration() {
		// Writes any default keys missing from the config file to disk, then switches default
		// copying back off.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		this.getConfig().options().copyDefaults(false);
	}
	
	/**
	 * Called at enable and by /shop reload; it replaces every store, while menus already built
	 * keep the data they loaded.
	 */
	public void initConfig() {//config loading
		fc = this.getConfig();
		this.mc = new MainConfig(fc);
		this.itemStorage = new ItemStorage();
		this.categoryList = new CategoryList();
		this.logFile = new LogFile();
	}
	
	public MainConfig getMc() {
		return this.mc;
	}

	public static MiniShop getPlugin() {
		return plugin;
	}
	
	public String getMessage(String key) {
		return this.mc.getMessage(key);
	}
	
	public FileConfiguration getFc() {
		return fc;
	}
	
	public CategoryList getCategoryList() {
		return this.categoryList;
	}
	
	public HashMap<UUID, Menu> getPlayers() {
		return this.players;
	}

	public Economy getEconomy() {
		return this.economy;
	}
	
	public boolean costMoney(Player p, double amount) {
		// Withdraws only when the balance covers the amount; otherwise it returns false and takes
		// nothing.
		if ((this.economy.getBalance(p) >= amount)) {
			this.economy.withdrawPlayer(p, amount);
			return true;
		} else {
			return false;
		}
	}
	
	private boolean setupEconomy()
	{  
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        // Without a registered Vault provider, economy stays null.
        if (economyProvider != null) {
            this.economy = economyProvider.getProvider();
        }
        return (this.economy != null);
    }

	public void giveMoney(Player p, double amount) {
		this.economy.depositPlayer(p, amount);
	}

	public void removePlayer(Player p) {
		if (this.players.containsKey(p.getUniqueId())) {
			this.players.remove(p.getUniqueId());
		}
	}
	
	public ItemStorage getItemStorage() {
		return this.itemStorage;
	}
	
	public LogFile getLogFile() {
		return this.logFile;
	}
}
