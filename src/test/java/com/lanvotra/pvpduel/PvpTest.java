/*
 * Checks which damage the plug-in lets through while alice and bob duel and carol stands nearby
 * outside the duel. It covers melee hits, projectiles, splash potions, and how WorldGuard pvp
 * regions change the outcome.
 */
package com.lanvotra.pvpduel;

import org.junit.Test;

public class PvpTest extends ConsoleTest {

	static final String CAROL = DUEL + "join carol 2 64 2\n";

	@Test
	public void onlyDuelOpponentsHurtEachOther() throws Exception {
		// Only damage between the two duellists goes through, whether direct or from a projectile
		// whose shooter is one of them.
		has(run(CAROL + "alice hit bob\nbob hit alice\ncarol hit bob\nbob hit carol\nalice shoot bob\ncarol shoot alice\n"),
				"* damage to bob went through\n* damage to alice went through\n* damage to bob was cancelled\n"
						+ "* damage to carol was cancelled\n* damage to bob went through\n* damage to alice was cancelled\n");
	}

	@Test
	public void aSplashReachesOnlyTheThrowersOpponent() throws Exception {
		// alice's potion affects bob, but carol's splash on alice is cancelled along with its
		// damage.
		has(run(CAROL + "alice throw bob\ncarol throw alice\n"), "* damage to bob went through\n* bob gets the effects [POISON]\n"
				+ "* the splash was cancelled\n* damage to alice was cancelled\n* the splash was cancelled\n");
	}

	@Test
	public void aRegionThatAllowsPvpAllowsItForEveryone() throws Exception {
		// While only an unflagged region and a deny region exist, carol's hit on bob is cancelled
		// and alice's goes through. Once an allow region covers the spot, carol's hit goes through
		// too.
		has(run(CAROL + "region plain -50 -50 50 50\nregion arena -50 -50 50 50 deny\nalice hit carol\nbob kill carol\n"
				+ "carol hit bob\nalice hit bob\nregion all -50 -50 50 50 allow\ncarol hit bob\n"),
				"* damage to bob was cancelled\n* damage to bob went through\n* damage to bob went through");
	}
}
