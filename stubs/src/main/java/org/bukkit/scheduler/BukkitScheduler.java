// Stand-in for the server API's scheduler. It runs an "asynchronous" task at once on the calling
// thread, so what a console line sets off is done when the line returns.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        task.run();
    }
}
