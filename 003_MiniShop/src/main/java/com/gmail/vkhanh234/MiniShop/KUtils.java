package com.gmail.vkhanh234.MiniShop;

import org.bukkit.ChatColor;

/**
 * Colour codes between the files, which hold them as "&" codes, and the server's text.
 */
public class KUtils {
	public static String convertColor(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static String backColor(String s) {
		return s.replace(ChatColor.COLOR_CHAR, '&');
	}
}
