/*
 * Checks that each of six version classes turns the same book.yml into a written book whose pages
 * come out as JSON text, in the file's order, for Steve.
 */
package com.gmail.vkhanh234.BetterBooks.NMS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;

import com.gmail.vkhanh234.BetterBooks.Config.BookConfig;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class NmsTest {
  @Test
  void everyVersionMakesAWrittenBookOfTheJsonPagesInOrderForThatPlayer() throws Exception {
    StandInServer server = new StandInServer(System.out);
    server.line("join Steve");
    BookConfig book = new BookConfig(new File(getClass().getResource("/book.yml").toURI()));
    for (Nms nms : new Nms[] {new Nms_v1_8_R1(), new Nms_v1_8_R2(), new Nms_v1_8_R3(), new Nms_v1_9_R1(),
        new Nms_v1_9_R2(), new Nms_v1_10_R1()}) {
      // The same BookConfig is converted by every version, so the results must agree.
      ItemStack item = nms.convertBook(book, server.getPlayer("Steve"));
      assertEquals(Material.WRITTEN_BOOK, item.getType());
      // The first page carries a gold colour field and the second plain text; the class name is
      // the failure message, so a failing version is named.
      assertEquals(Arrays.asList("{\"color\":\"gold\",\"text\":\"Welcome, Steve!\"}", "{\"text\":\"Page two\"}"),
          ((BookMeta) item.getItemMeta()).getPages(), nms.getClass().getSimpleName());
    }
  }
}
