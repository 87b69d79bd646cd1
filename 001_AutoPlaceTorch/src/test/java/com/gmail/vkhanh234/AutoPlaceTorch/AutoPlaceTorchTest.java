/*
 * Drives the AutoPlaceTorch plug-in through StandInServer text commands and checks what it prints,
 * the config file it writes and the torches it places. Before each test the config file is
 * deleted, a new server starts and Steve joins, so every test begins from the first-start
 * defaults. torchAfterStep sets the block under a spot and the light at feet height, moves Steve
 * there and searches the "show" listing for a torch at his feet. The tests cover the config, both
 * command names, reload permission, per-player on/off state, and when a torch is placed and paid
 * for.
 */
package com.gmail.vkhanh234.AutoPlaceTorch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class AutoPlaceTorchTest {
	/**
	 * Relative to the working folder; deleted before each test so the plug-in writes its defaults
	 * again.
	 */
	private static final Path CONFIG = Paths.get("plugins/AutoPlaceTorch/config.yml");
	/**
	 * The default EnabledMsg as Steve receives it, his name in brackets before it.
	 */
	private static final String ON = "[Steve] AutoPlaceTorch has been enabled!\n";
	private StandInServer server;

	@BeforeEach
	void start() throws IOException {
		// The working folder is target/server; this module's classes stand in plugins/ as the jar.
		Path jar = Paths.get("plugins/AutoPlaceTorch-classes");
		if (!Files.exists(jar)) {
			Files.createDirectories(jar.getParent());
			// A relative link target resolves against the link's folder, plugins/, so
			// ../../classes points from target/server/plugins to target/classes.
			Files.createSymbolicLink(jar, Paths.get("../../classes"));
		}
		// The first test compares the whole file with the defaults, so no earlier test's file may
		// survive.
		Files.deleteIfExists(CONFIG);
		server = new StandInServer(System.out);
		server.line("join Steve");
	}

	/** Steve steps onto the given block at x, with that light at his feet: is there a torch after? */
	private boolean torchAfterStep(int x, String below, int light) {
		// The block at y 63 is the one Steve stands on when his feet are at y 64.
		server.line("block " + x + " 63 0 " + below);
		server.line("light " + x + " 64 0 " + light);
		server.line("move Steve " + x + " 64 0");
		// The coordinates must match exactly, so a torch anywhere but at his feet does not count.
		return server.line("show Steve").contains("  " + x + " 64 0: TORCH");
	}

	@Test
	void firstStartWritesTheDefaultsAndAFileThereKeepsItsValues() throws IOException {
		assertEquals("# AutoPlaceTorch\n# by SampleDev\n# Lightlevel: lowest light level to place torchs\n"
				+ "Lightlevel: 5\nEnabledMsg: AutoPlaceTorch has been enabled!\n"
				+ "DisabledMsg: AutoPlaceTorch has been disabled!\n"
				+ "OutOfTorchsMsg: You don't have any torchs in inventory.\n", new String(Files.readAllBytes(CONFIG), UTF_8));
		// A file that holds only two keys; the last assertion of this test shows the plug-in
		// leaves it as written instead of filling in the other defaults.
		Files.write(CONFIG, "Lightlevel: 9\nEnabledMsg: 'On'\n".getBytes(UTF_8));
		server.line("reload");
		assertEquals("[Steve] On\n", server.line("cmd Steve apt"));
		server.line("give Steve TORCH 1");
		// Light 9 equal to the new Lightlevel still gets a torch, so the level is inclusive.
		assertTrue(torchAfterStep(1, "STONE", 9));
		assertEquals("Lightlevel: 9\nEnabledMsg: 'On'\n", new String(Files.readAllBytes(CONFIG), UTF_8));
	}

	@Test
	void eitherNameTogglesForAPlayerAndTheConsoleIsRefused() {
		assertEquals(ON, server.line("cmd Steve apt"));
		assertEquals("[Steve] AutoPlaceTorch has been disabled!\n", server.line("cmd Steve autoplacetorch"));
		// The console gets a refusal rather than a toggle.
		assertEquals("[console] This command can only be run by a player.\n", server.line("cmd console apt"));
	}

	@Test
	void reloadNeedsItsPermissionAndTakesTheChangedLightLevel() throws IOException {
		// Without the permission, reload is answered like an unknown subcommand such as "load".
		assertEquals("[Steve] Wrong command!\n", server.line("cmd Steve apt reload"));
		server.line("perm Steve autoplacetorch.reload");
		assertEquals("[Steve] Wrong command!\n", server.line("cmd Steve apt load"));
		// Only the level changes; the rest of the default file stays.
		Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), UTF_8).replace("Lightlevel: 5", "Lightlevel: 9").getBytes(UTF_8));
		assertEquals("[Steve] Reloaded\n", server.line("cmd Steve apt reload"));
		server.line("cmd Steve apt");
		server.line("give Steve TORCH 1");
		assertTrue(torchAfterStep(1, "STONE", 9));
	}

	@Test
	void everyPlayerStartsWithAutoPlacementOff() {
		server.line("cmd Steve apt");
		server.line("reload");
		// Steve turned placing on before the reload, yet apt turns it on again, so a reload puts
		// every player back to off.
		assertEquals(ON, server.line("cmd Steve apt"));
		server.line("join Alex");
		assertEquals("[Alex] AutoPlaceTorch has been enabled!\n", server.line("cmd Alex apt"));
	}

	@Test
	void movingPlacesATorchAndTakesOneFromTheInventory() {
		server.line("give Steve TORCH 2");
		server.line("cmd Steve apt");
		assertTrue(torchAfterStep(1, "STONE", 0));
		// Two torches minus the one placed leave one, still in slot 0.
		assertTrue(server.line("show Steve").contains("  0: TORCH x1\n"));
	}

	@Test
	void noTorchWhenBrighterOnAnUnlistedBlockOrWhenTheFeetBlockIsNotAir() {
		server.line("give Steve TORCH 5");
		server.line("cmd Steve apt");
		// Light 5 equals the default Lightlevel 5, so DIRT gets a torch; at light 6 it does not.
		assertTrue(torchAfterStep(1, "DIRT", 5));
		assertFalse(torchAfterStep(2, "DIRT", 6));
		// A dark CHEST gets none, so the block underneath must be of a listed kind.
		assertFalse(torchAfterStep(3, "CHEST", 0));
		server.line("block 4 64 0 GLASS");
		// GLASS fills the feet block, and only air there takes a torch.
		assertFalse(torchAfterStep(4, "DIRT", 0));
		// Five given, one placed at x 1, none elsewhere: four remain.
		assertTrue(server.line("show Steve").contains("  0: TORCH x4\n"));
	}

	@Test
	void theInfinitePermissionNeedsAndTakesNoTorch() {
		server.line("perm Steve autoplacetorch.infinite");
		server.line("cmd Steve apt");
		// With the infinite permission a torch is placed from an empty inventory, and the torch
		// given afterwards is still there after the next step.
		assertTrue(torchAfterStep(1, "STONE", 0));
		server.line("give Steve TORCH 1");
		assertTrue(torchAfterStep(2, "STONE", 0));
		assertTrue(server.line("show Steve").contains("  0: TORCH x1\n"));
	}

	@Test
	void runningOutOfTorchesTurnsAutoPlacementOff() {
		server.line("give Steve TORCH 1");
		server.line("cmd Steve apt");
		assertTrue(torchAfterStep(1, "STONE", 0));
		server.line("block 2 63 0 STONE");
		// The step that finds no torch prints the out-of-torches and disabled messages together on
		// one line.
		assertEquals("[Steve] You don't have any torchs in inventory. AutoPlaceTorch has been disabled!\n",
				server.line("move Steve 2 64 0"));
		server.line("give Steve TORCH 1");
		// A torch given afterwards is not used, since placing stayed switched off.
		assertFalse(torchAfterStep(3, "STONE", 0));
	}
}
