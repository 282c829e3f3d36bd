package com.lanvotra.pvpduel;

import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Test;

public class CommandsTest extends ConsoleTest {

	static final Path CONFIG = Paths.get("plugins/PVPDuels/config.yml");

	@Test
	public void startSavesTheConfigAndAnswersPvpduels() throws Exception {
		has(run("join alice 0 64 0\nalice say /pvpduels\n"), "[alice] [PVPDuels v1.0] The plugin is made by");
		has(new String(Files.readAllBytes(CONFIG)), "Allowed-fleed-distance: '25'", "kill.loser: You have lost the duel!");
	}

	@Test
	public void withoutVaultMainDisablesItself() throws Exception {
		assertFalse(new Server().enable(Server.class.getResourceAsStream("/plugin.yml")).isEnabled());
	}
}
