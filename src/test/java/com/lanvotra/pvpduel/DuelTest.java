/*
 * Scripts whole duels through the console harness and checks the messages, levels and balances
 * that result. The cases are a kill win and a rematch, refused challenges, and amount checks in
 * the chat menu. The rest are send versus cancel, acceptance blocked by an uncovered stake, and
 * losing by fleeing, changing world or quitting.
 */
package com.lanvotra.pvpduel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DuelTest extends ConsoleTest {

	@Test
	public void aKillWinsTheStakesAndARematchWinsItsOwn() throws Exception {
		// Worked stakes: alice's kill takes bob's 40 money and 3 levels, giving alice 100+40=140
		// at level 13 and bob 60 at level 7. bob's rematch stakes only 20 money, so his kill
		// leaves alice at 120 and still level 13.
		has(run(DUEL + "alice say /duel bob\nalice kill bob\nalice info\nbob info\nbob say /duel alice\n"
				+ "bob say money\nbob say 20\nbob say send\nalice say /duel bob\nbob kill alice\nalice info\n"),
				"[bob] [PVPDuels] Duel challange incoming from: alice\n[bob] [PVPDuels] Money selected: 40\n"
						+ "[bob] [PVPDuels] Xp selected: 3\n[bob] [PVPDuels] To accept this duel type: /duel alice",
				"[bob] [PVPDuels] You have accepted", "already in a duel!", "[alice] [PVPDuels] You have killed",
				"[bob] [PVPDuels] You have lost the duel!", "* alice: level 13, balance 140.0",
				"* bob: level 7, balance 60.0", "* alice: level 13, balance 120.0");
	}

	@Test
	public void challengesAreRefused() throws Exception {
		// carol joins at x 30, 30 blocks from alice at x 0, which is beyond the default 25.
		has(run(SETUP + "join carol 30 64 0\nalice say /duel\nalice say /duel dave\nalice say /duel alice\nalice say /duel carol\n"),
				"specify a player.", "Could not find player dave!", "cannot duel yourself!", "closer to you opponent");
	}

	@Test
	public void theChatMenuChecksEachAmount() throws Exception {
		final String out = run(SETUP + "alice say /duel bob\nalice say money\nalice say ten\nalice say 500\n"
				+ "alice say xp\nalice say -1\nalice say 50\nalice say 3\nalice say hello\n");
		has(out, "vadid amout of money!", "that mutch money!", "vadid amout of xp!", "that mutch xp!");
		// Chat typed while the menu is open is not broadcast.
		assertFalse(out.contains("<alice> hello"));
		// Splitting into 4 pieces means the text appears exactly 3 times.
		assertEquals(4, out.split("Duel with bob").length);
	}

	@Test
	public void sendEndsTheMenuAndCancelLeavesNoRequest() throws Exception {
		has(run(SETUP + "join carol 3 64 0\nalice say /duel bob\nalice say send\ncarol say /duel bob\ncarol say cancel\n"
				+ "bob say /duel carol\nalice say /duel bob\nalice say cancel\nbob say /duel alice\n"), "succesfully!\n[carol]", "canceld the request!", "[bob] [PVPDuels] Duel with carol");
	}

	@Test
	public void acceptIsRefusedWhenAStakeIsNotCovered() throws Exception {
		// bob's 10 money cannot cover the 40 stake. Once he has 100 again, alice at level 1 cannot
		// cover her 3 levels.
		final String out = run(SENT + "bob money 10\nbob say /duel alice\nbob money 100\nalice level 1\nbob say /duel alice\n");
		has(out, "[bob] [PVPDuels] You dont have enough money!", "[bob] [PVPDuels] Your opponent doesnt have enough xp!");
		assertFalse(out.contains("You have accepted"));
	}

	@Test
	public void runningAwayOrLeavingLosesTheDuel() throws Exception {
		// Moving to x 40 takes bob past the allowed distance, so alice collects the stakes as if
		// she had won by a kill.
		has(run(DUEL + "bob move 40 64 0\nalice info\nbob info\n"), "[bob] [PVPDuels] You have lost the duel because",
				"* alice: level 13, balance 140.0", "* bob: level 7, balance 60.0");
		// A new world name gives a fresh World, so this move changes worlds.
		has(run(DUEL + "bob move 5 64 0 nether\n"), "[bob] [PVPDuels] You have lost the duel because");
		has(run(DUEL + "bob quit\nalice info\n"), "[alice] [PVPDuels] Your oppenent has left", "* alice: level 13, balance 140.0");
	}
}
