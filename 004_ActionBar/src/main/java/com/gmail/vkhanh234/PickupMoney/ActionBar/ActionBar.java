/*
 * Declares one operation for sending a text message to a Bukkit player.
 */
package com.gmail.vkhanh234.PickupMoney.ActionBar;

import org.bukkit.entity.Player;

public interface ActionBar {
    void send(Player player, String message);
}
