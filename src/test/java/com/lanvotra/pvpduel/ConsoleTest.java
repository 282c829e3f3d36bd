/*
 * Test harness for the console tests. run feeds a script to the stub server's main through
 * System.in, captures stdout and stderr, and fails on any Exception text. has asserts that each
 * fragment occurs. SETUP, SENT and DUEL build on each other: two funded level-10 players, then
 * alice staking 40 money and 3 levels, then bob accepting.
 */
package com.lanvotra.pvpduel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;

public abstract class ConsoleTest {

	static final String SETUP = "join alice 0 64 0\njoin bob 5 64 0\nalice money 100\nbob money 100\nalice level 10\nbob level 10\n";
	static final String SENT = SETUP
			+ "alice say /duel bob\nalice say money\nalice say 40\nalice say xp\nalice say 3\nalice say send\n";
	static final String DUEL = SENT + "bob say /duel alice\n";
	static final Path CONFIG = Paths.get("plugins/PVPDuels/config.yml");

	@Before
	public void freshConfig() {
		CONFIG.toFile().delete();
	}

	static String run(final String lines) throws Exception {
		return run(new ByteArrayInputStream(lines.getBytes()));
	}

	static String run(final InputStream in) throws Exception {
		final PrintStream out = System.out;
		final PrintStream err = System.err;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(in);
		System.setOut(new PrintStream(printed, true));
		// stderr goes into the same buffer, so a printed stack trace fails the Exception check.
		System.setErr(System.out);
		try {
			Server.main(new String[0]);
		} finally {
			// Restored in finally so a failing run leaves later output going to the real streams.
			System.setOut(out);
			System.setErr(err);
		}
		final String text = printed.toString();
		assertFalse(text, text.contains("Exception"));
		return text;
	}

	static void has(final String text, final String... expected) {
		for (final String line : expected) {
			assertTrue(line + " not in:\n" + text, text.contains(line));
		}
	}
}
