/*
 * Drives MundoRestaActivity, the subtraction world, which is opened from the menu with a saved
 * SCORE_RESTA. That score sets the static ABNplay.restaLevel: 6000 gives 2, 14995 gives 4, 15000
 * gives 5 and 90000 gives 30, capped at 45, or 49 with goldMode. Tests touch ViewMundo tiles
 * through the support helpers. They then check the static MundoRestaActivity.score, the streaks,
 * the help popup and the keys saved on pause.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SubtractionWorldTest extends GameTestSupport {

	ActivityController<MundoRestaActivity> openResta(long score) {
		save("PROFILE_SUMA", "3");
		save("SCORE_RESTA", String.valueOf(score));
		return open(launchMenu(), R.id.buttonMundoResta, MundoRestaActivity.class);
	}

	@Test
	public void directDifferenceTileScoresAndAWrongTileDoesNot() {
		ActivityController<MundoRestaActivity> world = openResta(0);
		MundoRestaActivity game = world.get();
		ViewMundo board = game.mundoView;
		// The target is sumResult[1] - sumResult[0]; later checks read the fields again rather
		// than reusing this value.
		int difference = game.sumResult[1] - game.sumResult[0];

		touch(board, tileWithout(board, difference));
		assertEquals(0, MundoRestaActivity.score);
		touch(board, tileWith(board, difference));
		// At level 0 a hit adds 8 and the earlier miss cost nothing.
		assertEquals(8, MundoRestaActivity.score);
		assertEquals(1, game.streak);
		// A wrong tile touched 550 ms later, ending with ACTION_UP, leaves the streak at 1.
		touchAfter(board, tileWithout(board, game.sumResult[1] - game.sumResult[0]), 550, MotionEvent.ACTION_UP);
		assertEquals(1, game.streak);

		world.pause();
		assertEquals("8", saved("SCORE_RESTA"));
		assertEquals("0", saved("LEVEL_RESTA_GAME"));
		assertEquals("1", saved("KEY_SCORE_RESTAS_OK"));
		// Only the hit is counted: the misses raise neither the correct count nor the number of
		// subtractions.
		assertEquals("1", saved("KEY_NUMofRESTAS"));
	}

	@Test
	public void inversePairScoresDoubleAndAWrongPairDoesNot() {
		MundoRestaActivity game = openResta(90000).get();
		assertEquals(30, ABNplay.restaLevel);
		ViewMundo board = game.mundoView;
		// At level 30 the board asks for an inverse subtraction: two tiles whose absolute
		// difference is the target.
		int target = game.inverseResult;
		assertEquals("Resta inversa: " + target, game.resultView.getText().toString());
		int[] pair = pairFor(board, target, (a, b) -> Math.abs(a - b));
		int first = board.tiles.get(pair[0]).getNumber();
		int[] wrong = null;
		// Searches for a nonzero first tile that is not the target itself, with a second tile that
		// pairs with neither it nor the right pair's first number. If none exists, wrong stays
		// null and the touches throw.
		for (int i = 0; i < board.tiles.size() && wrong == null; i++)
			for (int j = 0; j < board.tiles.size(); j++) {
				int a = board.tiles.get(i).getNumber(), b = board.tiles.get(j).getNumber();
				if (i != j && a != 0 && a != target && Math.abs(a - b) != target && Math.abs(first - b) != target) {
					wrong = new int[] { i, j };
					break;
				}
			}
		touch(board, wrong[0]);
		touch(board, wrong[1]);
		assertEquals(90000, MundoRestaActivity.score);

		touch(board, pair[0]);
		touch(board, pair[1]);
		// The inverse pair is worth 2 * (30 / 3 + 8) = 36, on top of 90000.
		assertEquals(90000 + 2 * (30 / 3 + 8), MundoRestaActivity.score);
	}

	@Test
	public void streakOf25EarnsTheBonus() {
		MundoRestaActivity game = openResta(0).get();
		// With no minimum interval, 26 touches 2 ms apart all count.
		MundoRestaActivity.touchIntervalMs = 0;
		for (int hit = 1; hit <= 26; hit++)
			touchAfter(game.mundoView, tileWith(game.mundoView, game.sumResult[1] - game.sumResult[0]), 2);
		// 26 hits at 8 make 208, and reaching a streak of 25 adds a single bonus of 35, for 243.
		assertEquals(26 * 8 + 35, MundoRestaActivity.score);
	}

	@Test
	public void levelWalksWithTheScoreUpTo45WithoutGold() {
		openResta(6000);
		assertEquals(2, ABNplay.restaLevel);
		openResta(1000000000);
		assertEquals(45, ABNplay.restaLevel);
		ABNplay.goldMode = true;
		openResta(1000000000);
		// Each opening saves the score again, and a billion reaches the cap: 45 without goldMode,
		// 49 with it.
		assertEquals(49, ABNplay.restaLevel);
	}

	@Test
	public void levelUpShowsTheHelpOfTheNewLevel() {
		MundoRestaActivity game = openResta(14995).get();
		assertEquals(4, ABNplay.restaLevel);
		// 14995 + 8 = 15003 crosses into level 5, whose help the popup then shows.
		touch(game.mundoView, tileWith(game.mundoView, game.sumResult[1] - game.sumResult[0]));
		assertEquals(5, ABNplay.restaLevel);
		idle(200);
		assertEquals(ABNplay.restaLevels[5].getDescription(), SumWorldTest.text(
				shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.textHelp));
	}

	@Test
	public void timeUpOnATimedLevelDealsANewDifferenceAndEndsTheStreak() {
		MundoRestaActivity game = openResta(15000).get();
		assertEquals(5, ABNplay.restaLevel);
		touch(game.mundoView, tileWith(game.mundoView, game.sumResult[1] - game.sumResult[0]));
		assertEquals(1, game.streak);
		// Level 5 is timed: 31 s of idle time ends the streak, keeps the best streak at 1 and
		// deals a new difference.
		idle(31000);
		assertEquals(0, game.streak);
		assertEquals(1, game.bestStreak);
		assertEquals("Busca: " + game.sumResult[1] + " - " + game.sumResult[0], game.resultView.getText().toString());
	}

	@Test
	public void leavingAndComingBackKeepsTheBoardTheHelpAndTheMusicGoing() {
		leaveAndComeBack(openResta(0));
	}
}
