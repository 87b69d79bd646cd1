/*
 * Loads one Nms version class by the name given, turns a book file into an item for Steve and
 * prints each of its pages.
 */
package com.gmail.vkhanh234.BetterBooks.NMS;

import java.io.File;

import com.gmail.vkhanh234.BetterBooks.Config.BookConfig;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

import standin.StandInServer;

/**
 * The calling plug-in's part: arguments are the server version (e.g. v1_8_R3) and a book file.
 */
public class BookExample {
  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(System.out);
    server.line("join Steve");
    // The class is Nms's own name plus "_" and the version, e.g. v1_8_R3 gives Nms_v1_8_R3 in this
    // package; an unknown version throws ClassNotFoundException.
    Nms nms = (Nms) Class.forName(Nms.class.getName() + "_" + args[0]).getDeclaredConstructor().newInstance();
    ItemStack book = nms.convertBook(new BookConfig(new File(args[1])), server.getPlayer("Steve"));
    for (String page : ((BookMeta) book.getItemMeta()).getPages()) {
      System.out.println(page);
    }
  }
}
