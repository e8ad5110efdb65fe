/*
 * Drives the counting world through the main menu and checks its rules. A hit is a touch on the
 * tile holding the counter plus its step; a press on any other tile is a miss that sends the
 * counter back to the level's minimum. Every tenth hit in a row earns a bonus, levels and the
 * profile follow saved progress, and pausing writes score, level and run length to preferences.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CountingWorldTest extends GameTestSupport {

	@Test
	public void hitMissAndSavedProgressFromTheMainMenu() {
		ABNplay menu = launchMenu();
		ActivityController<MundoContadorActivity> world = open(menu, R.id.buttonMundoConteo, MundoContadorActivity.class);
		MundoContadorActivity game = world.get();
		ViewMundo board = game.mundoView;

		// The tile to hit holds the current counter plus the step, e.g. a counter of 4 with a step
		// of 2 wants 6.
		int next = board.getContadorActual() + board.getDeltaContador();
		touch(board, tileWith(board, next));
		assertEquals(next, board.getContadorActual());
		assertEquals(1, ABNplay.continueCount);
		// A lift over a wrong tile, after the touch interval, is not a miss, so the run stays at
		// 1.
		touchAfter(board, tileWithout(board, next + board.getDeltaContador()), 550, MotionEvent.ACTION_UP);
		assertEquals(1, ABNplay.continueCount);
		long scoreAfterHit = MundoContadorActivity.totalScore;
		assertTrue(scoreAfterHit > 0);

		// A press on a wrong tile is a miss: the run drops to 0 and the counter goes back to level
		// 0's minimum.
		touch(board, tileWithout(board, board.getContadorActual() + board.getDeltaContador()));
		assertEquals(0, ABNplay.continueCount);
		assertEquals(MundoContadorActivity.levels[0].getMinValue(), board.getContadorActual());

		// Pausing the world is what writes its progress, stored as strings in preferences.
		world.pause();
		assertEquals(String.valueOf(scoreAfterHit), saved("KEY_SCORE_CONTADOR"));
		assertEquals("0", saved("LEVEL_CONT_GAME"));
		assertEquals("0", saved("KEY_CONTINUE_COUNT"));
		// A fresh menu launch reads the saved score back without overwriting it.
		launchMenu();
		assertEquals(scoreAfterHit, Long.parseLong(saved("KEY_SCORE_CONTADOR")));
	}

	/** Opens the counting world at a saved level and score, with touches taken at once. */
	MundoContadorActivity openAt(int level, long score) {
		save("LEVEL_CONT_GAME", String.valueOf(level));
		save("KEY_SCORE_CONTADOR", String.valueOf(score));
		ABNplay menu = launchMenu();
		// Zero removes the wait between accepted touches, so countOn needs only 2 ms between hits.
		MundoContadorActivity.touchDelayMillis = 0;
		return open(menu, R.id.buttonMundoConteo, MundoContadorActivity.class).get();
	}

	/**
	 * Makes hits correct hits in a row, each aimed at the tile holding counter plus step at that
	 * moment; it relies on openAt having set the touch delay to 0.
	 */
	static void countOn(MundoContadorActivity game, int hits) {
		ViewMundo board = game.mundoView;
		for (int i = 0; i < hits; i++)
			touchAfter(board, tileWith(board, board.getContadorActual() + board.getDeltaContador()), 2);
	}

	@Test
	public void bonusEveryTenHitsAndTheDivisorAfterAMiss() {
		MundoContadorActivity game = openAt(0, 0);
		countOn(game, 9);
		// Each plain hit at level 0 adds 1 point.
		assertEquals(9, MundoContadorActivity.totalScore);
		countOn(game, 1);
		// The tenth hit in a row adds its 1 plus a bonus of 50: 9 + 1 + 50 = 60.
		assertEquals(9 + 1 + 50, MundoContadorActivity.totalScore);

		ViewMundo board = game.mundoView;
		touchAfter(board, tileWithout(board, board.getContadorActual() + board.getDeltaContador()), 2);
		// The first hit after a miss leaves the total at 60, so it adds nothing to the total.
		countOn(game, 1);
		assertEquals(60, MundoContadorActivity.totalScore);
	}

	@Test
	public void levelCompletesOncePastItsTargetUpAndDown() {
		MundoContadorActivity game = openAt(3, 0);
		// Level 3 is not done after ten hits; the eleventh passes its target and moves on to level
		// 4, whose counter starts at 50.
		countOn(game, 10);
		assertEquals(3, ABNplay.contGameLevel);
		countOn(game, 1);
		assertEquals(4, ABNplay.contGameLevel);
		assertEquals(50, game.mundoView.getContadorActual());

		// Level 4 takes fifty hits from 50 before moving on to level 5.
		countOn(game, 49);
		assertEquals(4, ABNplay.contGameLevel);
		countOn(game, 1);
		assertEquals(5, ABNplay.contGameLevel);
	}

	@Test
	public void pastLevel81OnlyGoldMovesOn() {
		MundoContadorActivity game = openAt(80, 0);
		// Without gold, 76 hits at level 80 leave the level at 80 and bring the counter back to 0.
		countOn(game, 76);
		assertEquals(80, ABNplay.contGameLevel);
		assertEquals(0, game.mundoView.getContadorActual());

		// With goldMode on, the same 76 hits move on to level 81.
		ABNplay.goldMode = true;
		countOn(game, 76);
		assertEquals(81, ABNplay.contGameLevel);
	}

	@Test
	public void profileNeedsBothScoreAndLevel() {
		// A score of 2600 gives profile 1 at level 8 but profile 2 at level 9, so the score and
		// the level must both reach a step; 45001 at level 72 gives 6.
		openAt(8, 2600);
		assertEquals(1, MundoContadorActivity.profileLevel);
		openAt(9, 2600);
		assertEquals(2, MundoContadorActivity.profileLevel);
		openAt(72, 45001);
		assertEquals(6, MundoContadorActivity.profileLevel);
	}

	@Test
	public void timeUpOnATimedLevelEndsTheRun() {
		MundoContadorActivity game = openAt(24, 0);
		countOn(game, 2);
		assertEquals(2, ABNplay.continueCount);
		// Level 24 is timed; 61 s on the main clock runs out its time, which clears both run
		// counters.
		idle(61000);
		assertEquals(0, game.consecutiveHits);
		assertEquals(0, ABNplay.continueCount);
	}

	@Test
	public void leavingAndComingBackKeepsTheBoardTheHelpAndTheMusicGoing() {
		leaveAndComeBack(open(launchMenu(), R.id.buttonMundoConteo, MundoContadorActivity.class));
	}
}
