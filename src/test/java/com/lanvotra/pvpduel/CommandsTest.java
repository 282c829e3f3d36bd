/*
 * Runs the plug-in through scripted console sessions and checks its printed replies and its saved
 * config. The cases are the /pvpduels answer with the default config written at start, and the
 * plug-in disabling itself when no economy plug-in is loaded. Also covered are the /settings
 * toggle for duel-inventory requests and the invitation popup it enables, and /duelreload picking
 * up a file edited mid-run.
 */
package com.lanvotra.pvpduel;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class CommandsTest extends ConsoleTest {

	@Test
	public void startSavesTheConfigAndAnswersPvpduels() throws Exception {
		has(run("join alice 0 64 0\nalice say /pvpduels\n"), "[alice] [PVPDuels v1.0] The plugin is made by");
		// The file is read after run returns; the distance is saved as a quoted string.
		has(new String(Files.readAllBytes(CONFIG)), "Allowed-fleed-distance: '25'", "kill.loser: You have lost the duel!");
	}

	@Test
	public void withoutVaultMainDisablesItself() throws Exception {
		// Only the plug-in's own plugin.yml is enabled, so no economy is registered and the
		// plug-in must end up disabled.
		assertFalse(new Server().enable(Server.class.getResourceAsStream("/plugin.yml")).isEnabled());
	}

	@Test
	public void settingsTurnOnThePopupThatOutlivesARestart() throws Exception {
		// bob toggles slot 4 on, clicks slot 2, toggles slot 4 off, then reopens the menu and
		// toggles it on again, so this run ends with the setting enabled. alice's click on slot 8
		// only closes her menu.
		final String settings = run(SETUP + "bob say /settings\nalice say /settings\nbob click 4\nbob click 2\n"
				+ "bob click 4\nalice click 8\nbob say /settings\nbob click 4\n");
		has(settings, "4: GOLD_SWORD \"Duel inventory requests\" [Allow the inventory",
				"now enabled!\n* the click was cancelled\n* the click was cancelled\n[bob] The duel inventory request is now"
						+ " disabled!\n* the click was cancelled\n* bob closes", "* alice closes Setting menu");
		assertFalse(settings.contains("[alice] The duel"));
		// A second server run in the same test: freshConfig does not run between the two, so the
		// config saved by the first run is still there.
		final String popup = run(SETUP + "join carol 3 64 0\nalice say /duel bob\nalice say money\nalice say 40\nalice say send\n"
				+ "bob click 3\nbob click 0\ncarol say /duel bob\ncarol say send\nbob click 8\n");
		has(popup, "* bob opens Duel invitation from alice\n*   0: GOLD_SWORD \"Accept\"",
				"\"Duel money info\" [Duel alice for 40 usd]",
				"* the click was cancelled\n[bob] [PVPDuels] You have accepted a duel with: alice",
				"* bob closes Duel invitation from alice", "* bob closes Duel invitation from carol");
		// Slot 8 closed carol's popup without accepting her duel.
		assertFalse(popup.contains("accepted a duel with: carol"));
	}

	@Test
	public void reloadTakesAnEditMadeWhileRunning() throws Exception {
		has(run(new SequenceInputStream(new ByteArrayInputStream("join alice 0 64 0\njoin bob 8 64 0\nalice say /duel bob\n"
				.getBytes()), new InputStream() {

			private InputStream rest;

			@Override
			public int read() throws IOException {
				// Runs when the reader first reaches this second stream. That happens after
				// Server.main has enabled the plug-in and saved its config, so the edit lands
				// while the server runs.
				if (this.rest == null) {
					// Replaces every quoted '25' in the saved file, such as the fleeing distance,
					// with 10.
					Files.write(CONFIG, new String(Files.readAllBytes(CONFIG)).replace("'25'", "10").getBytes());
					this.rest = new ByteArrayInputStream("alice say /duelreload\nalice say /duel bob\nconsole /duel bob\n"
							.getBytes());
				}
				return this.rest.read();
			}
		})), "[alice] [PVPDuels] Duel with bob", "The plugin has been reloaded!\n[alice] [PVPDuels] You have to be closer",
				"[console] [PVPDuels] This plugin is for players only!");
	}
}
