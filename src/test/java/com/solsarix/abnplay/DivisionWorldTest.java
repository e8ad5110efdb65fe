/*
 * Opens the division world from the menu with a saved score and checks its scoring, the level
 * chosen from the score, the time limit and what a pause saves. On direct levels the target is
 * sumResult[1] / sumResult[0]; on inverse levels it is invertResult, reached by touching a
 * dividend tile and then a divisor tile.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DivisionWorldTest extends GameTestSupport {

	/**
	 * KEY_PROFILE_MUX at 3 enables the division button on the menu, and the saved score picks the
	 * starting level.
	 */
	ActivityController<MundoDivisionActivity> openDiv(long score) {
		save("KEY_PROFILE_MUX", "3");
		save("KEY_SCORE_DIV", String.valueOf(score));
		return open(launchMenu(), R.id.buttonMundoDiv, MundoDivisionActivity.class);
	}

	@Test
	public void directQuotientScoresFiveFoldOnASingleNumberAndIsSaved() {
		ActivityController<MundoDivisionActivity> world = openDiv(0);
		MundoDivisionActivity game = world.get();
		ViewMundo board = game.gameView;
		assertEquals(0, MundoDivisionActivity.currentLevel);

		// Level 0 pays 4 points for the first hit.
		touch(board, tileWith(board, game.sumResult[1] / game.sumResult[0]));
		assertEquals(4, MundoDivisionActivity.score);
		// A second hit in a row scores five times that: 4 + 5 × 4 = 24.
		touch(board, tileWith(board, game.sumResult[1] / game.sumResult[0]));
		assertEquals(4 + 5 * 4, MundoDivisionActivity.score);
		// A lift over a wrong tile is ignored, leaving the streak at 2.
		touchAfter(board, tileWithout(board, game.sumResult[1] / game.sumResult[0]), 550, MotionEvent.ACTION_UP);
		assertEquals(2, game.streak);
		// A press on a wrong tile scores nothing and keeps the 24.
		touch(board, tileWithout(board, game.sumResult[1] / game.sumResult[0]));
		assertEquals(24, MundoDivisionActivity.score);

		// Pause saves score, streak, divisions solved, level and profile as strings.
		world.pause();
		assertEquals("24", saved("KEY_SCORE_DIV"));
		assertEquals("2", saved("KEY_CONTINUE_DIV"));
		assertEquals("2", saved("KEY_NUMofDIV"));
		assertEquals("0", saved("KEY_LEVEL_DIV_GAME"));
		assertEquals("0", saved("KEY_PROFILE_DIV"));
	}

	@Test
	public void inverseQuotientScoresDoubleOnlyEarlierOverLater() {
		// A score of 75000 starts at level 25, an inverse level.
		MundoDivisionActivity game = openDiv(75000).get();
		assertEquals(25, MundoDivisionActivity.currentLevel);
		ViewMundo board = game.gameView;
		// The operator gives a / b only when b divides a exactly and -1 otherwise, so pair[0] is a
		// dividend and pair[1] its divisor.
		int[] pair = pairFor(board, game.invertResult, (a, b) -> a % b == 0 ? a / b : -1);

		// Divisor first, then dividend, scores nothing.
		touch(board, pair[1]);
		touch(board, pair[0]);
		assertEquals(75000, MundoDivisionActivity.score);
		// Dividend then divisor scores 2 × (25 / 5 + 4) = 2 × 9 = 18.
		touch(board, pair[0]);
		touch(board, pair[1]);
		assertEquals(75000 + 2 * (25 / 5 + 4), MundoDivisionActivity.score);
	}

	@Test
	public void levelWalksWithTheScoreUpTo30WithoutGold() {
		// Without gold the level taken from the score stops at 30; with goldMode the same score
		// reaches 59.
		openDiv(1000000000);
		assertEquals(30, MundoDivisionActivity.currentLevel);
		ABNplay.goldMode = true;
		openDiv(1000000000);
		assertEquals(59, MundoDivisionActivity.currentLevel);
	}

	@Test
	public void timeUpOnATimedLevelDealsANewDivisionAndEndsTheStreak() {
		ABNplay.goldMode = true;
		// With gold, a score of 93000 gives level 31, a timed level.
		MundoDivisionActivity game = openDiv(93000).get();
		assertEquals(31, MundoDivisionActivity.currentLevel);
		touch(game.gameView, tileWith(game.gameView, game.sumResult[1] / game.sumResult[0]));
		assertEquals(1, game.streak);
		// 31 s on the main clock runs out the time: the streak ends, the best streak keeps its 1
		// and a new division is shown.
		idle(31000);
		assertEquals(0, game.streak);
		assertEquals(1, game.bestStreak);
		assertEquals("Busca: " + game.sumResult[1] + " / " + game.sumResult[0], game.resultView.getText().toString());
	}

	@Test
	public void leavingAndComingBackKeepsTheBoardTheHelpAndTheMusicGoing() {
		leaveAndComeBack(openDiv(0));
	}
}
