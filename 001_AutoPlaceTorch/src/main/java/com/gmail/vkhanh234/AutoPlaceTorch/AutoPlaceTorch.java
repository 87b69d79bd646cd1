/*
 * Bukkit plugin that, for players who switch it on, places a torch in the block at the player's
 * feet as they move. It only does so when that block is air, the block below is one of a fixed
 * list of materials, and the light level there is at or below a configured threshold. The
 * playerList map of enabled flags is set by the login handler and the toggle command and read by
 * the move handler. The threshold is loaded in onEnable and again on reload. Each torch comes from
 * the inventory unless the player has the infinite permission, and running out switches the
 * feature off.
 */
package com.gmail.vkhanh234.AutoPlaceTorch;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoPlaceTorch extends JavaPlugin implements Listener {

	/**
	 * Both onCommand and onPlayerMove unbox the stored value, so they rely on every player having
	 * an entry, which onEnable and onLogin provide.
	 */
	HashMap<String, Boolean> playerList = new HashMap<String, Boolean>();
	FileConfiguration fc = getConfig();

	/**
	 * A torch is placed when the light level is less than or equal to this value; with 5, levels 0
	 * to 5 qualify and 6 does not.
	 */
	int light = 5;

	@Override
	public void onEnable() {

		try{
			// Defaults are written only when config.yml is absent, so an existing file is never
			// changed here.
			if (!new File(getDataFolder(), "config.yml").exists())
			{
				fc.options()
				.header(
						"AutoPlaceTorch\n"
								+ "by SampleDev\n"
								+ "Lightlevel: lowest light level to place torchs");
				fc.addDefault("Lightlevel", 5);
				fc.addDefault("EnabledMsg", "AutoPlaceTorch has been enabled!");
				fc.addDefault("DisabledMsg",
						"AutoPlaceTorch has been disabled!");
				fc.addDefault("OutOfTorchsMsg",
						"You don't have any torchs in inventory.");
				// copyDefaults(true) makes saveConfig write the default values into the new file,
				// not just keep them in memory.
				fc.options().copyDefaults(true);
				saveConfig();

			}
		}catch (Exception e){
			e.printStackTrace();
		}

		light = fc.getInt("Lightlevel");

		// Players already online when the plugin enables get no login event, so they are seeded
		// here as disabled.
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			playerList.put(player.getName(), false);
		}

		getServer().getPluginManager().registerEvents(this, this);
	}


	public void onDisable() {

	}


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("autoplacetorch")
				|| cmd.getName().equalsIgnoreCase("apt")) {
			// With exactly one argument only "reload" plus the permission is accepted; any other
			// single argument, or missing permission, gets "Wrong command!". Zero or two or more
			// arguments toggle instead.
			if (args.length == 1) {
				if (args[0].equals("reload")
						&& sender.hasPermission("autoplacetorch.reload")) {
					reloadConfig();
					// The field is re-read after reloadConfig so that later message and threshold
					// lookups use the reloaded values.
					fc = getConfig();
					light = fc.getInt("Lightlevel");
					sender.sendMessage("Reloaded");
				} else {
					sender.sendMessage("Wrong command!");
				}
			} else {
				// Console
				if (!(sender instanceof Player)) {
					sender.sendMessage("This command can only be run by a player.");
				} else {
					String playername = sender.getName();
					// Flips the stored flag; for example, false becomes true and the sender
					// receives EnabledMsg.
					boolean enabled = !playerList.get(playername);
					playerList.put(playername, enabled);
					if (enabled) {
						sender.sendMessage(fc.getString("EnabledMsg"));
					} else {
						sender.sendMessage(fc.getString("DisabledMsg"));
					}
				}
			}
			return true;
		}
		return false;
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		Player player = event.getPlayer();
		// Each login resets the player to disabled, so the toggle does not carry over between
		// sessions.
		playerList.put(player.getName(), false);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		boolean enabled = playerList.get(player.getName());
		if (enabled) {
			Location loc = player.getLocation();
			// The floor is taken as one block below the feet position, while the torch goes into
			// the feet block itself.
			Location blockBelowPlayer = new Location(loc.getWorld(),
					loc.getX(), loc.getY() - 1, loc.getZ());
			if (loc != null) {
				if (checkAvailable(blockBelowPlayer.getBlock().getType())) {
					// Requiring air keeps an existing block at the feet from being replaced.
					if (loc.getBlock().getType() == Material.AIR) {
						int lightlevel = loc.getBlock().getLightLevel();
						if (lightlevel <= light) {
							PlayerInventory inventory = player.getInventory();
							if (player.hasPermission("autoplacetorch.infinite")
									|| inventory.contains(Material.TORCH, 1)) {
								Block b = loc.getBlock();
								b.setType(Material.TORCH);
								if (!player
										.hasPermission("autoplacetorch.infinite")) {
									// With the infinite permission, neither the inventory check
									// nor this removal applies.
									inventory.removeItem(new ItemStack(
											Material.TORCH, 1));
								}
							} else {
								// The flag is true at this point, so toggling turns auto-placement
								// off until the player runs the command again.
								boolean toggled = !playerList.get(player.getName());
								playerList.put(player.getName(), toggled);

								player.sendMessage(fc.getString("OutOfTorchsMsg")
										+ " " + fc.getString("DisabledMsg"));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true only for the listed block types, which are the allowed floors under a torch;
	 * any other material, AIR included, gives false and no torch is placed.
	 */
	public boolean checkAvailable(Material m) {
		if ((m == Material.SOUL_SAND) || (m == Material.PACKED_ICE)
				|| (m == Material.STONE) || (m == Material.MOB_SPAWNER)
				|| (m == Material.STAINED_GLASS) || (m == Material.GLASS)
				|| (m == Material.FENCE) || (m == Material.COBBLE_WALL)
				|| (m == Material.COBBLESTONE) || (m == Material.LOG)
				|| (m == Material.LOG_2) || (m == Material.GRASS)
				|| (m == Material.DIRT) || (m == Material.SAND)
				|| (m == Material.SANDSTONE) || (m == Material.WOOD)
				|| (m == Material.GRAVEL) || (m == Material.GOLD_ORE)
				|| (m == Material.IRON_ORE) || (m == Material.COAL_ORE)
				|| (m == Material.SPONGE) || (m == Material.LAPIS_ORE)
				|| (m == Material.DISPENSER) || (m == Material.SANDSTONE)
				|| (m == Material.NOTE_BLOCK) || (m == Material.WOOL)
				|| (m == Material.GOLD_BLOCK) || (m == Material.IRON_BLOCK)
				|| (m == Material.LAPIS_BLOCK) || (m == Material.BRICK)
				|| (m == Material.BOOKSHELF) || (m == Material.MOSSY_COBBLESTONE)
				|| (m == Material.OBSIDIAN) || (m == Material.DIAMOND_ORE)
				|| (m == Material.DIAMOND_BLOCK) || (m == Material.WORKBENCH)
				|| (m == Material.FURNACE) || (m == Material.BURNING_FURNACE)
				|| (m == Material.REDSTONE_ORE) || (m == Material.REDSTONE_BLOCK)
				|| (m == Material.SNOW_BLOCK) || (m == Material.STAINED_CLAY)
				|| (m == Material.JUKEBOX) || (m == Material.PUMPKIN)
				|| (m == Material.MONSTER_EGGS) || (m == Material.SMOOTH_BRICK)
				|| (m == Material.MELON_BLOCK) || (m == Material.MYCEL)
				|| (m == Material.NETHER_BRICK) || (m == Material.NETHER_FENCE)
				|| (m == Material.NETHERRACK) || (m == Material.ENDER_STONE)
				|| (m == Material.REDSTONE_LAMP_OFF)
				|| (m == Material.REDSTONE_LAMP_ON)
				|| (m == Material.EMERALD_ORE) || (m == Material.EMERALD_BLOCK)
				|| (m == Material.QUARTZ_ORE) || (m == Material.HOPPER)
				|| (m == Material.DROPPER) || (m == Material.HAY_BLOCK)
				|| (m == Material.HARD_CLAY))
			return true;
		return false;
	}
}
