package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CountingWorldTest extends GameTestSupport {

	@Test
	public void hitMissAndSavedProgressFromTheMainMenu() {
		ABNplay menu = launchMenu();
		ActivityController<MundoContadorActivity> world = open(menu, R.id.buttonMundoConteo, MundoContadorActivity.class);
		MundoContadorActivity game = world.get();
		ViewMundo board = game.mundoView;

		int next = board.getContadorActual() + board.getDeltaContador();
		touch(board, tileWith(board, next));
		assertEquals(next, board.getContadorActual());
		assertEquals(1, game.consecutiveHits);
		assertEquals(1, ABNplay.mundoOffsetAux);
		long scoreAfterHit = game.totalScore;
		assertTrue(scoreAfterHit > 0);

		touch(board, tileWithout(board, board.getContadorActual() + board.getDeltaContador()));
		assertEquals(0, game.consecutiveHits);
		assertEquals(0, ABNplay.mundoOffsetAux);
		assertEquals(MundoContadorActivity.levels[ABNplay.contGameLevel].getMinValue(), board.getContadorActual());

		world.pause();
		assertEquals(String.valueOf(scoreAfterHit), saved("KEY_SCORE_CONTADOR"));
		assertEquals("0", saved("LEVEL_CONT_GAME"));
	}
}
