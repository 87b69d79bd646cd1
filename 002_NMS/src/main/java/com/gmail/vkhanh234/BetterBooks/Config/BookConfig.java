package com.gmail.vkhanh234.BetterBooks.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mkremins.fanciful.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A book read from a YAML file, whose "pages" list holds each page's text with & colour codes.
 */
public class BookConfig {
  private final List<String> pages;

  public BookConfig(File file) {
    pages = YamlConfiguration.loadConfiguration(file).getStringList("pages");
  }

  /**
   * One message per page, in order, with {player} replaced by the player's name.
   */
  public List<FancyMessage> getPages(Player p) {
    List<FancyMessage> messages = new ArrayList<FancyMessage>();
    for (String page : pages) {
      messages.add(new FancyMessage(ChatColor.translateAlternateColorCodes('&', page.replace("{player}", p.getName()))));
    }
    return messages;
  }
}
