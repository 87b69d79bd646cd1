// Stand-in for the server API's listener type, whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
