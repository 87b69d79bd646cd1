/*
 * Drives the MiniShop plug-in through StandInServer text commands, clicks and listings, and checks
 * its messages, shop slots, balances and the YAML and log files under plugins/MiniShop. Before
 * each test the plug-in's folder is wiped and a new server starts, so the default files are
 * written again; Steve joins with a balance of 1000, may open the shop and sees every category.
 * say feeds lines in order and joins what each prints, while read and write reach files in the
 * plug-in folder; a file a test changes is seen after "shop reload".
 */
package com.gmail.vkhanh234.MiniShop;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class MiniShopTest {
	private StandInServer server;

	@BeforeEach
	void start() throws IOException {
		// The working folder is target/server; this module's classes stand in plugins/ as the jar.
		Path jar = Paths.get("plugins/MiniShop-classes");
		if (!Files.exists(jar)) {
			Files.createDirectories(jar.getParent());
			Files.createSymbolicLink(jar, Paths.get("../../classes"));
		}
		if (Files.exists(Paths.get("plugins/MiniShop"))) {
			try (Stream<Path> files = Files.walk(Paths.get("plugins/MiniShop"))) {
				// Files.walk lists the folder itself too; reverse order deletes children before
				// their parent, so each folder is empty when its turn comes.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		server = new StandInServer(System.out);
		// The category wildcard lets Steve see every category, including ones a test writes later.
		say("join Steve", "balance Steve 1000", "perm Steve MiniShop.command.open", "perm Steve MiniShop.category.*");
	}

	/**
	 * The printed text of all lines joined in order, so one assertion can cover several commands.
	 */
	private String say(String... lines) {
		StringBuilder printed = new StringBuilder();
		for (String line : lines) {
			printed.append(server.line(line));
		}
		return printed.toString();
	}

	private static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get("plugins/MiniShop", file)), UTF_8);
	}

	private static void write(String file, String text) throws IOException {
		Files.write(Paths.get("plugins/MiniShop", file), text.getBytes(UTF_8));
	}

	@Test
	void firstStartWritesItsFilesAndHooksTheEconomy() {
		for (String file : new String[] {"config.yml", "categories/example.yml", "items/exampleitem.yml"}) {
			assertTrue(Files.isRegularFile(Paths.get("plugins/MiniShop", file)), file);
		}
		// A non-null economy shows the hook was made during enable.
		assertNotNull(MiniShop.getPlugin().getEconomy());
	}

	@Test
	void shopOpensWithTheVisibleCategoriesAndTheFirstOnesItems() {
		// The checks run in this order: a console sender is refused first, then a missing
		// permission, then having no visible category.
		assertEquals("[console] §cOnly a player can do that.\n", say("cmd console shop"));
		say("join Alex");
		assertEquals("[Alex] §cYou do not have permission.\n", say("cmd Alex shop"));
		say("perm Alex MiniShop.command.open");
		assertEquals("[Alex] §cThere is no category for you.\n", say("cmd Alex shop"));
		say("perm Alex MiniShop.category.example");
		// "Alex opens" with a title reports an opened inventory rather than a chat message.
		assertEquals("[Alex opens] §2MiniShop\n", say("cmd Alex shop"));
		String shop = say("show Alex");
		// The top bar: slot 0 the previous-categories arrow, slot 1 the example category's icon,
		// slot 8 the other arrow.
		assertTrue(shop.contains("  0: ARROW x1 named \"§ePrevious categories\"\n"
				+ "  1: CHEST x1 named \"§6Example\" lore [§7Things to buy and sell]\n  8: ARROW"), shop);
		// Slot 17 is filler glass ending the bar's second row; items start at slot 18, with buy,
		// sell and click amounts in the lore.
		assertTrue(shop.contains("  17: STAINED_GLASS_PANE:15 x1\n  18: DIAMOND x1 lore [ , §aBuy: 100.0, §cSell: 50.0,  , "
				+ "§7Left click: buy 1, §7Right click: buy 16, §7Shift click: buy 64,  ]\n"), shop);
		assertTrue(shop.contains("  52: STAINED_GLASS_PANE:15 x1\n  53: ARROW x1 named \"§eNext page\"\n"), shop);
	}

	@Test
	void categoryOpensTheShopAtThatCategory() throws IOException {
		// The file only counts after the reload on the next line.
		write("categories/tools.yml", "name: Tools\nitem: STONE\nlist:\n  DIAMOND_SWORD:\n    buy: 40.0\n");
		say("cmd console shop reload", "perm Steve MiniShop.command.category");
		assertEquals("[Steve opens] §2MiniShop\n", say("cmd Steve shop category tools"));
		assertTrue(say("show Steve").contains("  18: DIAMOND_SWORD x1 lore [ , §aBuy: 40.0,"));
		// An unknown category gives the same message as having none visible.
		assertEquals("[Steve] §cThere is no category for you.\n", say("cmd Steve shop category nothing"));
	}

	@Test
	void reloadRereadsTheConfig() throws IOException {
		write("config.yml", read("config.yml").replace("MiniShop reloaded.", "Fresh."));
		assertEquals("[console] §aFresh.\n", say("cmd console shop reload"));
	}

	@Test
	void createCategoryWritesTheHeldItemAsACategoryThatOpensAtOnce() throws IOException {
		say("perm Steve MiniShop.command.createcategory", "perm Steve MiniShop.command.category",
				"give Steve GOLD_BLOCK ; name &eGold ; lore &7Shiny");
		// The node is the subcommand as typed, so the alias needs a node of its own.
		assertEquals("[Steve] §cYou do not have permission.\n", say("cmd Steve shop cc gold"));
		assertEquals("[Steve] §aCategory created.\n", say("cmd Steve shop createcategory gold"));
		// Name and lore are saved with & codes and the item as material:data.
		assertEquals("name: '&eGold'\nitem: GOLD_BLOCK:0\nlore:\n- '&7Shiny'\n", read("categories/gold.yml"));
		// A second create with the same name refuses instead of overwriting.
		assertEquals("[Steve] §cThat category exists already.\n", say("cmd Steve shop createcategory gold"));
		assertEquals("[Steve opens] §2MiniShop\n", say("cmd Steve shop category gold"));
	}

	@Test
	void addItemPutsTheHeldItemInTheCategoryWhereItSellsAtOnce() throws IOException {
		say("perm Steve MiniShop.command.additem", "give Steve WOOL:5 3");
		// Buy 10 and sell 4; the key saved is material and data, WOOL:5.
		assertEquals("[Steve] §aItem added.\n", say("cmd Steve shop additem example 10 4"));
		assertTrue(read("categories/example.yml").contains("  WOOL:5:\n    buy: 10.0\n    sell: 4.0\n"));
		say("cmd Steve shop");
		// Slot 21 follows the example category's three items at 18 to 20.
		assertTrue(say("show Steve").contains("  21: WOOL:5 x1 lore [ , §aBuy: 10.0, §cSell: 4.0,"));
		// Clicking an own stack sells all 3 at 4.0 each: 12.0.
		assertEquals("[Steve] §aYou sold 3 Wool for 12.0.\n", say("click Steve own 0"));
	}

	@Test
	void createItemSavesTheHeldItemAsACustomItemThatSells() throws IOException {
		say("perm Steve MiniShop.command.createitem", "perm Steve MiniShop.command.addcustomitem",
				"give Steve DIAMOND_SWORD ; name &cBlade ; lore &7Old ; ench DURABILITY 2");
		// The file keeps the held item's name, lore and enchantment with level.
		assertEquals("[Steve] §aCustom item created.\n", say("cmd Steve shop createitem blade"));
		assertEquals("name: '&cBlade'\nid: DIAMOND_SWORD:0\nlore:\n- '&7Old'\nenchantment:\n- DURABILITY 2\n",
				read("items/blade.yml"));
		assertEquals("[Steve] §cThat custom item exists already.\n", say("cmd Steve shop createitem blade"));
		say("cmd Steve shop addcustomitem example blade 30 20", "cmd Steve shop");
		// The named blade sells at the custom item's price, unlike the named diamond refused in
		// the selling test.
		assertEquals("[Steve] §aYou sold 1 §cBlade for 20.0.\n", say("click Steve own 0"));
		// The sale renamed the sold stack; the stored item keeps its own name.
		say("cmd Steve shop addcustomitem example blade 30 20", "cmd Steve shop");
		String shop = say("show Steve");
		assertTrue(shop.contains("  22: DIAMOND_SWORD x1 named \"§cBlade\""), shop);
	}

	@Test
	void addCustomItemWorksFromTheConsole() throws IOException {
		// "aci" works for addcustomitem, and the console may use it without being a player.
		assertEquals("[console] §aItem added.\n", say("cmd console shop aci example exampleitem 700 300"));
		assertTrue(read("categories/example.yml").contains("  exampleitem:\n    buy: 700.0\n    sell: 300.0\n"));
		say("cmd Steve shop");
		assertTrue(say("show Steve").contains(
				"  21: DIAMOND_SWORD x1 named \"§bExample Sword\" lore [§7Sold by the shop,  , §aBuy: 700.0, §cSell: 300.0,"));
		say("cmd console shop aci example nosuch 1");
		// An unknown custom item name is not written into the category.
		assertFalse(read("categories/example.yml").contains("nosuch"));
		assertEquals("[console] §aMiniShop reloaded.\n", say("cmd console shop reload"));
	}

	@Test
	void helpListsTheLinesTheSenderMayUse() {
		say("perm Steve MiniShop.command.help");
		// Steve holds the open and help nodes, so the header is followed by exactly those two
		// lines.
		assertEquals("[Steve] §6------ §bMiniShop§6 ------\n[Steve] §a/shop§r - Open the shop's GUI\n"
				+ "[Steve] §a/shop help§r - All of Minishop's command\n", say("cmd Steve shop help"));
	}

	@Test
	void theBarPicksACategoryAndItsArrowsTurnPagesOfSeven() throws IOException {
		write("categories/tools.yml", "name: Tools\nitem: STONE\nlist:\n  DIAMOND_SWORD:\n    buy: 40.0\n");
		say("cmd console shop reload", "cmd Steve shop");
		// With two categories their order in the bar is not fixed, so this finds the example
		// chest; the tools icon is then at 3 - example.
		int example = say("show Steve").contains("  1: CHEST") ? 1 : 2;
		say("click Steve top " + example);
		assertTrue(say("show Steve").contains("  20: DIAMOND_SWORD x1 named \"§bExample Sword\""));
		// An empty bar slot prints nothing.
		assertEquals("", say("click Steve top 5"), "an empty bar slot does nothing and moves nothing");
		say("click Steve top " + (3 - example));
		String tools = say("show Steve");
		// Tools lists one item, so slot 19 stays empty.
		assertTrue(tools.contains("  18: DIAMOND_SWORD x1 lore") && !tools.contains("  19: "), tools);
		for (int i = 1; i <= 6; i++) {
			write("categories/c" + i + ".yml", "name: c" + i + "\nitem: STONE\n");
		}
		say("cmd console shop reload", "cmd Steve shop");
		// Example, tools and c1 to c6 make eight categories; the bar's seven slots 1 to 7 are
		// full.
		assertTrue(say("show Steve").contains("  7: "));
		say("click Steve top 8");
		String second = say("show Steve");
		// Slot 8 turns to the second bar page, where the eighth category sits alone at slot 1.
		assertTrue(second.contains("  1: ") && !second.contains("  2: "), second);
		say("click Steve top 0");
		assertTrue(say("show Steve").contains("  7: "));
	}

	@Test
	void theBottomArrowsTurnItemPagesOf27() throws IOException {
		StringBuilder big = new StringBuilder("name: big\nitem: CHEST\nlist:\n");
		for (int i = 1; i <= 28; i++) {
			// 28 items, one more than a page's 27 slots 18 to 44.
			big.append("  ").append(Material.values()[i]).append(":\n    buy: 1.0\n");
		}
		write("categories/big.yml", big.toString());
		say("cmd console shop reload", "perm Steve MiniShop.command.category", "cmd Steve shop category big");
		assertTrue(say("show Steve").contains("  44: "));
		say("click Steve top 53");
		String second = say("show Steve");
		// Slot 53 turns to the page holding only the 28th item at slot 18; slot 45 turns back.
		assertTrue(second.contains("  18: ") && !second.contains("  19: "), second);
		say("click Steve top 45");
		assertTrue(say("show Steve").contains("  44: "));
	}

	@Test
	void clicksBuyTheirAmountAtTheBestDiscountInStacksOf64() throws IOException {
		// A shift amount above 64 shows that a purchase is split into stacks of 64.
		write("config.yml", read("config.yml").replace("shift: 64", "shift: 130"));
		say("cmd console shop reload", "balance Steve 20000", "perm Steve MiniShop.discount.vip", "perm Steve MiniShop.discount.mvp",
				"cmd Steve shop");
		// Two discount nodes; 130 diamonds at 100 would be 13000, but 10400 is paid, 80 each, so
		// the larger cut applies, not both.
		assertEquals("[Steve] §aYou bought 130 Diamond for 10400.0.\n", say("click Steve top 18 SHIFT_LEFT"));
		String own = say("show Steve");
		// 20000 - 10400 = 9600, and 130 = 64 + 64 + 2 in slots 0 to 2.
		assertTrue(own.contains("balance 9600.0") && own.contains("own inventory:\n  0: DIAMOND x64\n  1: DIAMOND x64\n  2: DIAMOND x2\n"), own);
		assertEquals("[Steve] §aYou bought 1 Diamond for 80.0.\n", say("click Steve top 18 LEFT"));
		// A right click buys 16; 64.0 / 16 is 4.0 each after the discount.
		assertEquals("[Steve] §aYou bought 16 Wool for 64.0.\n", say("click Steve top 19 RIGHT"));
		say("give Steve STONE 2304");
		assertEquals("[Steve] §aYou bought 1 §bExample Sword for 400.0.\n", say("click Steve top 20"));
		// 2304 stone is 36 stacks of 64, leaving no room, so the bought sword is dropped at
		// Steve's feet.
		assertTrue(say("show Steve").contains("on the ground:\n  0.0 64.0 0.0: DIAMOND_SWORD x1 named \"§bExample Sword\""));
	}

	@Test
	void aShortBalanceOrAZeroPriceBuysNothing() {
		// The held stone is added with a buy price of 0, then the balance is set just under the
		// diamond's 100.
		say("perm Steve MiniShop.command.additem", "give Steve STONE", "cmd Steve shop additem example 0", "balance Steve 99",
				"cmd Steve shop");
		assertEquals("[Steve] §cYou need 100.0 for that.\n", say("click Steve top 18"));
		assertEquals("[Steve] §cThis item cannot be bought.\n", say("click Steve top 21"));
		// Neither click took money: the balance is still 99.
		assertTrue(say("show Steve").contains("balance 99.0, holding slot 0\n"));
	}

	@Test
	void clickingAnOwnStackSellsItAllAtTheBestVisiblePrice() throws IOException {
		write("categories/gems.yml", "name: Gems\nitem: DIAMOND\nlist:\n  DIAMOND:\n    sell: 70.0\n");
		say("cmd console shop reload", "give Steve DIAMOND 3", "give Steve DIAMOND 2 ; name Shiny", "give Steve STONE", "cmd Steve shop");
		// The gems category pays 70 against example's 50, and the best wins: 3 × 70 = 210.
		assertEquals("[Steve] §aYou sold 3 Diamond for 210.0.\n", say("click Steve own 0"));
		assertEquals("[Steve] §cA named or lored item cannot be sold.\n", say("click Steve own 1"));
		// A stone matches no category, so no one buys it.
		assertEquals("[Steve] §cThe shop does not buy this item.\n", say("click Steve own 2"));
		// 1000 + 210 = 1210; the refused stacks earned nothing.
		assertTrue(say("show Steve").contains("balance 1210.0, holding slot 0\n"));
		write("config.yml", read("config.yml").replace("sellSpecialItem: false", "sellSpecialItem: true"));
		say("cmd console shop reload", "cmd Steve shop");
		// With sellSpecialItem true the named stack sells: 2 × 70 = 140.
		assertEquals("[Steve] §aYou sold 2 Diamond for 140.0.\n", say("click Steve own 1"));
		assertTrue(say("show Steve").contains("own inventory:\n  2: STONE x1\n"));
	}

	@Test
	void purchasesAndSalesAreLoggedAndANewDaysLogRemovesThoseOlderThanTheExpiry() throws IOException {
		write("config.yml", read("config.yml").replace("expire: 7", "expire: 2"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Three days old is past the 2-day expiry; one day old is not.
		String old = day.format(new Date(System.currentTimeMillis() - 3 * 86400000L)) + ".log";
		String recent = day.format(new Date(System.currentTimeMillis() - 86400000L)) + ".log";
		write("logs/" + old, "");
		write("logs/" + recent, "");
		say("cmd console shop reload", "cmd Steve shop", "click Steve top 18", "click Steve own 0");
		// A purchase then a sale, each with its time, in today's file.
		assertTrue(read("logs/" + day.format(new Date()) + ".log").matches(
				"\\[\\d\\d:\\d\\d:\\d\\d] Steve bought 1 Diamond for 100.0\n\\[\\d\\d:\\d\\d:\\d\\d] Steve sold 1 Diamond for 50.0\n"));
		assertFalse(Files.exists(Paths.get("plugins/MiniShop/logs", old)));
		Path log = Paths.get("plugins/MiniShop/logs", day.format(new Date()) + ".log").toRealPath();
		int open = 0;
		// /proc/self/fd holds one link per open descriptor of this process, so this counts how
		// often today's log is open; toRealPath makes the paths comparable.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			open += fd.getCanonicalPath().equals(log.toString()) ? 1 : 0;
		}
		assertEquals(1, open, "only the newest writer stays open");
		assertTrue(Files.exists(Paths.get("plugins/MiniShop/logs", recent)));
	}

	@Test
	void quittingDropsThePlayersShop() {
		say("cmd Steve shop");
		UUID steve = server.getPlayer("Steve").getUniqueId();
		assertTrue(MiniShop.getPlugin().getPlayers().containsKey(steve));
		say("quit Steve");
		// Quitting removes Steve's entry from the plug-in's player map.
		assertFalse(MiniShop.getPlugin().getPlayers().containsKey(steve));
	}
}
