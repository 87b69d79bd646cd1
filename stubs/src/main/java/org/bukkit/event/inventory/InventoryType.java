// Stand-in for the server API's kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
    PLAYER, CHEST
}
