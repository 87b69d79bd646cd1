package com.gmail.vkhanh234.PickupMoney.ActionBar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Shows the message, colour codes as given, in the player's action bar through the server's chat API.
 */
public class SpigotActionBar implements ActionBar {
    @Override
    public void send(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
    }
}
