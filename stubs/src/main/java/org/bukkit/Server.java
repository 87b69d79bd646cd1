// Stand-in for the game server as the API shows it: the players online, the plug-in commands, the
// plug-in and services managers, and the console, where every line is printed.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
    protected final Map<String, Player> players = new LinkedHashMap<>();
    /** Keyed by lower-case command name and alias. */
    protected final Map<String, PluginCommand> commands = new HashMap<>();
    protected PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final PrintStream out;
    /** What was printed since the current console line began. */
    protected final StringBuilder printed = new StringBuilder();

    public Server(PrintStream out) {
        this.out = out;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public void print(String line) {
        out.println(line);
        printed.append(line).append('\n');
    }
}
