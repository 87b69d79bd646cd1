/*
 * Builds a written-book ItemStack for v1_8_R3 servers. Each page of the BookConfig becomes JSON
 * text stored under the item's NBT pages key.
 */
package com.gmail.vkhanh234.BetterBooks.NMS;

import com.gmail.vkhanh234.BetterBooks.Config.BookConfig;

import mkremins.fanciful.FancyMessage;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.NBTTagString;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Nms_v1_8_R3 implements Nms {
  @Override
  public ItemStack convertBook(BookConfig book, Player p) {
    net.minecraft.server.v1_8_R3.ItemStack stack = CraftItemStack.asNMSCopy(new ItemStack(Material.WRITTEN_BOOK));
    NBTTagCompound tag = new NBTTagCompound();
    NBTTagList pages = new NBTTagList();
    // Pages keep the order getPages returns for this player. An empty result gives a book with no
    // pages.
    for (FancyMessage m : book.getPages(p)) {
      pages.add(new NBTTagString(m.toJSONString()));
    }
    tag.set("pages", pages);
    // The tag holds only pages, with no title or author set here.
    stack.setTag(tag);
    return CraftItemStack.asBukkitCopy(stack);
  }

  @Override
  public void loadBook(ItemStack item) {}
}
