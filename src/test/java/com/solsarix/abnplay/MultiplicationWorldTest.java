/*
 * Opens the multiplication world from the menu with a saved score and checks the same rules as
 * division, with products. A single table's direct product scores rising hits in a row, and on
 * inverse levels a pair of tiles whose product is the target scores. The score sets the level up
 * to a limit, and the time limit deals a new product.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MultiplicationWorldTest extends GameTestSupport {

	/**
	 * PROFILE_RESTA at 3 enables the multiplication button on the menu.
	 */
	ActivityController<MundoMuxActivity> openMux(long score) {
		save("PROFILE_RESTA", "3");
		save("KEY_SCORE_MUX", String.valueOf(score));
		return open(launchMenu(), R.id.buttonMundoMux, MundoMuxActivity.class);
	}

	@Test
	public void directProductScoresFiveFoldOnASingleTableAndIsSaved() {
		ActivityController<MundoMuxActivity> world = openMux(0);
		MundoMuxActivity game = world.get();
		ViewMundo board = game.mundoView;
		assertEquals(0, MundoMuxActivity.levelIndex);

		// Level 0 pays 4 for the first hit and 5 × 4 = 20 for the second, 24 in all.
		touch(board, tileWith(board, game.sumResult[0] * game.sumResult[1]));
		assertEquals(4, MundoMuxActivity.score);
		touch(board, tileWith(board, game.sumResult[0] * game.sumResult[1]));
		assertEquals(4 + 5 * 4, MundoMuxActivity.score);
		// A move over a wrong tile is not a miss, so the streak stays at 2.
		touchAfter(board, tileWithout(board, game.sumResult[0] * game.sumResult[1]), 550, MotionEvent.ACTION_MOVE);
		assertEquals(2, game.streak);
		// A press on a wrong tile scores nothing and ends the streak.
		touch(board, tileWithout(board, game.sumResult[0] * game.sumResult[1]));
		assertEquals(24, MundoMuxActivity.score);
		assertEquals(0, game.streak);

		// Pause saves score, streak, products solved, level and profile as strings.
		world.pause();
		assertEquals("24", saved("KEY_SCORE_MUX"));
		assertEquals("2", saved("KEY_CONTINUE_MUX"));
		assertEquals("2", saved("KEY_NUMofMUX"));
		assertEquals("0", saved("KEY_LEVEL_MUX_GAME"));
		assertEquals("0", saved("KEY_PROFILE_MUX"));
	}

	@Test
	public void inverseProductPairScoresDouble() {
		MundoMuxActivity game = openMux(75000).get();
		assertEquals(25, MundoMuxActivity.levelIndex);
		ViewMundo board = game.mundoView;
		// The status line names the target product to build.
		assertEquals("Multiplicación inversa: " + game.invertResult, game.resultText.getText().toString());
		// A target of 1 has only 1 x 1, which pairFor leaves out; a new deal, as the time limit gives.
		while (game.invertResult == 1)
			game.invertResult = board.generateProduct(true);
		// Any two distinct, nonzero tiles whose numbers multiply to the target, neither equal to
		// it.
		int[] pair = pairFor(board, game.invertResult, (a, b) -> a * b);
		// The first tile alone scores nothing; the second completes the product and scores 2 × (25
		// / 5 + 4) = 18.
		touch(board, pair[0]);
		assertEquals(75000, MundoMuxActivity.score);
		touch(board, pair[1]);
		assertEquals(75000 + 2 * (25 / 5 + 4), MundoMuxActivity.score);
	}

	@Test
	public void levelWalksWithTheScoreUpTo45WithoutGold() {
		// Without gold the level stops at 45 and a dialog asks for GOLD; with goldMode the same
		// score reaches 59.
		openMux(1000000000);
		assertEquals(45, MundoMuxActivity.levelIndex);
		assertEquals("Consigue la versión GOLD para jugar todos los niveles.", MainMenuTest.dialogText());
		ABNplay.goldMode = true;
		openMux(1000000000);
		assertEquals(59, MundoMuxActivity.levelIndex);
	}

	@Test
	public void timeUpOnATimedLevelDealsANewProductAndEndsTheStreak() {
		// 93000 gives level 31 here without gold, since this world's cap is 45.
		MundoMuxActivity game = openMux(93000).get();
		assertEquals(31, MundoMuxActivity.levelIndex);
		touch(game.mundoView, tileWith(game.mundoView, game.sumResult[0] * game.sumResult[1]));
		assertEquals(1, game.streak);
		// After 31 s of main-clock time the streak ends, the best streak keeps its 1 and a new
		// product is shown as "Busca: a x b".
		idle(31000);
		assertEquals(0, game.streak);
		assertEquals(1, game.bestStreak);
		assertEquals("Busca: " + game.sumResult[0] + " x " + game.sumResult[1], game.resultText.getText().toString());
	}

	@Test
	public void leavingAndComingBackKeepsTheBoardTheHelpAndTheMusicGoing() {
		leaveAndComeBack(openMux(0));
	}
}
