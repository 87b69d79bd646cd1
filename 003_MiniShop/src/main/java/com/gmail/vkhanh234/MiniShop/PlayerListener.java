package com.gmail.vkhanh234.MiniShop;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener{
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Assumes the clicker is a Player.
		Player p = (Player) e.getWhoClicked();
		Menu menu = MiniShop.getPlugin().getPlayers().get(p.getUniqueId());
		// Reacts only when this player's menu is registered and the title matches. Every click there,
		// on an empty slot too, is cancelled so items can't be moved; only a non-air item is handled.
		if (menu != null && e.getInventory().getName().equals(menu.getName())) {
			e.setCancelled(true);
			if (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR)) {
				menu.click(e.getSlot(), e.getClickedInventory().getType(), e.getClick(), e.getCurrentItem());
			}
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		// Drops the stored menu so the map doesn't keep departed players.
		MiniShop.getPlugin().removePlayer(e.getPlayer());
	}
}
