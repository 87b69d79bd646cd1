/*
 * Contract for turning a book config into a written-book item for one player.
 */
package com.gmail.vkhanh234.BetterBooks.NMS;

import com.gmail.vkhanh234.BetterBooks.Config.BookConfig;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface Nms {	
	public ItemStack convertBook(BookConfig book, Player p);
	
	public void loadBook(ItemStack item);
}
