// The stand-in game server. Its working folder is the server folder: it enables each plug-in jar
// in plugins/ from the jar's plugin.yml, registers a plain economy, then reads console lines from
// standard input and prints what each player and the console receive. The README lists the lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer extends Server {
    private final World world = new World();
    private final PlainEconomy economy = new PlainEconomy();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer(PrintStream out) {
        super(out);
        Bukkit.setServer(this);
        getServicesManager().register(Economy.class, economy);
        enablePlugins();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line);
        }
        server.disablePlugins();
    }

    /** Runs one console line and returns what it printed. */
    public String line(String line) {
        printed.setLength(0);
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "join":
                    players.put(w[1], new Player(w[1], new Location(world, 0, 64, 0)));
                    print("[server] " + w[1] + " joined");
                    // Only a login event is sent, and only after the player is already listed,
                    // while a server sends the login event first and then a join event.
                    pluginManager.callEvent(new PlayerLoginEvent(player(w[1])));
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(player(w[1])));
                    players.remove(w[1]);
                    break;
                case "op":
                    player(w[1]).setOp(true);
                    break;
                case "perm":
                    player(w[1]).addPermission(w[2]);
                    break;
                case "give":
                    give(line);
                    break;
                case "hold":
                    player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                    break;
                case "cmd":
                    dispatch(w[1].equals("console") ? console : player(w[1]), Arrays.copyOfRange(w, 2, w.length));
                    break;
                case "block":
                    world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(Material.valueOf(w[4]));
                    break;
                case "light":
                    world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setLightLevel(Integer.parseInt(w[4]));
                    break;
                case "move":
                    player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                    // The move event follows the teleport, so handlers see the player already at
                    // the new place, while a server fires it before the move takes effect.
                    pluginManager.callEvent(new PlayerMoveEvent(player(w[1])));
                    break;
                case "click":
                    click(player(w[1]), w[2].equals("own"), Integer.parseInt(w[3]), ClickType.valueOf(w.length > 4 ? w[4] : "LEFT"));
                    break;
                case "balance":
                    economy.setBalance(player(w[1]), Double.parseDouble(w[2]));
                    break;
                case "show":
                    show(player(w[1]));
                    break;
                case "reload":
                    disablePlugins();
                    enablePlugins();
                    break;
                default:
                    print("[server] Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            print("[server] Error: " + e);
            e.printStackTrace();
        }
        return printed.toString();
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return players.get(name);
    }

    private void enablePlugins() {
        File[] files = new File("plugins").listFiles();
        if (files == null) {
            return;
        }
        // Plug-ins enable in file-name order, and plugin.yml's depend and softdepend are not read,
        // while a server orders plug-ins by those dependencies.
        Arrays.sort(files);
        for (File file : files) {
            // A folder counts as an unpacked jar, as the tests link a module's classes in.
            if (file.getName().endsWith(".jar") || file.isDirectory()) {
                try {
                    enable(file);
                } catch (Exception e) {
                    print("[server] Could not enable " + file + ": " + e);
                    e.printStackTrace();
                }
            }
        }
    }

    private void enable(File file) throws Exception {
        URLClassLoader jar = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = jar.findResource("plugin.yml");
        if (yml == null) {
            return;
        }
        FileConfiguration description = YamlConfiguration.loadConfiguration(yml.openStream());
        JavaPlugin.loadingJar = jar;
        JavaPlugin.loadingDescription = description;
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, jar).getDeclaredConstructor().newInstance();
        ConfigurationSection declared = description.getConfigurationSection("commands");
        for (String name : declared == null ? new ArrayList<String>() : declared.getKeys(false)) {
            PluginCommand command = new PluginCommand(name, plugin);
            // A later plug-in's command or alias with the same lower-cased label replaces the
            // earlier one, while a server keeps the first and reaches the others through a prefix
            // of the plug-in's name.
            commands.put(name.toLowerCase(), command);
            for (String alias : declared.getStringList(name + ".aliases")) {
                commands.put(alias.toLowerCase(), command);
            }
        }
        plugins.add(plugin);
        plugin.onEnable();
        print("[server] Enabled " + description.getString("name"));
    }

    private void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
        commands.clear();
        pluginManager = new PluginManager();
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** give <player> <TYPE[:data]> [amount] [; name <text>] [; lore <text>]... [; ench <NAME> <level>]... */
    private void give(String line) {
        String[] parts = line.split(";");
        String[] w = parts[0].trim().split(" +");
        String[] type = w[2].split(":");
        ItemStack item = new ItemStack(Material.valueOf(type[0]), w.length > 3 ? Integer.parseInt(w[3]) : 1,
                type.length > 1 ? Short.parseShort(type[1]) : 0);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            String[] option = parts[i].trim().split(" ", 2);
            String text = ChatColor.translateAlternateColorCodes('&', option[1]);
            if (option[0].equals("name")) {
                meta.setDisplayName(text);
            } else if (option[0].equals("lore")) {
                lore.add(text);
            } else {
                String[] enchantment = option[1].split(" ");
                item.addUnsafeEnchantment(Enchantment.getByName(enchantment[0]), Integer.parseInt(enchantment[1]));
            }
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        player(w[1]).getInventory().addItem(item);
    }

    /** With no inventory open, the view's top is the player's own inventory. */
    private void click(Player player, boolean own, int slot, ClickType click) {
        // A server's default view instead has the player's crafting grid on top.
        Inventory top = player.getOpenInventory() == null ? player.getInventory() : player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, top, own ? player.getInventory() : top, slot, click);
        pluginManager.callEvent(event);
        // No items move either way, while a server would carry out a click that is not cancelled;
        // this only reports that it was let through.
        if (!event.isCancelled()) {
            print("[server] The click was not cancelled, so it may move items.");
        }
    }

    private void show(Player player) {
        Location at = player.getLocation();
        print(player.getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ() + ", balance "
                + economy.getBalance(player) + ", holding slot " + player.getInventory().getHeldItemSlot());
        if (player.getOpenInventory() != null) {
            show("open " + player.getOpenInventory().getName(), player.getOpenInventory());
        }
        show("own inventory", player.getInventory());
        print("blocks around:");
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block block = new Location(world, at.getX() + x, at.getY() + y, at.getZ() + z).getBlock();
                    if (block.getType() != Material.AIR || block.getLightLevel() > 0) {
                        print("  " + block);
                    }
                }
            }
        }
        print("on the ground:");
        for (String item : world.dropped) {
            print("  " + item);
        }
    }

    private void show(String title, Inventory inventory) {
        print(title + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }
}
