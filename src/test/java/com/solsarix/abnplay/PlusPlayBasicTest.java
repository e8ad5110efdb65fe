/*
 * Drives PlusPlayBasicActivity under Robolectric, opened from the main menu, and checks its
 * scoring, attempts, levels, coins, dialogs and saved keys. Each test rewrites the board with
 * arrange(), which sets the target and gives every cell a known colour and value. tap() then picks
 * distinct clickable cells in board order, sets their values and clicks them. playSums() repeats
 * one scoring pair, and outOfSums() builds on it to reach the end of level 2. Since tap() only
 * overwrites the cells it picks, arrange() must run before each tap so that leftover cells are
 * known.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class PlusPlayBasicTest extends GameTestSupport {

	ActivityController<PlusPlayBasicActivity> openGame() {
		return open(launchMenu(), R.id.buttonPlusPlayBasic, PlusPlayBasicActivity.class);
	}

	static ABNCellButton cell(PlusPlayBasicActivity game, int grid, int row) {
		// The grid index picks a container in gridRows and row is the child index in it; the cast
		// assumes every child is an ABNCellButton.
		return (ABNCellButton) game.gridRows[grid].getChildAt(row);
	}

	/**
	 * Sets the board to a known state: the given target, no coins, values 0 to 9 in two colours,
	 * so that every target has a pair and no coin reaches the last row. Every cell can be tapped.
	 */
	static void arrange(PlusPlayBasicActivity game, int target) {
		game.targetSum = target;
		for (int grid = 0; grid < 5; grid++)
			for (int row = 0; row < game.rowCount; row++) {
				// Colours alternate between 1 and 2 with the parity of grid + row, and values run
				// 0 to 9 through the board grid by grid. With rowCount 5, grid 1 row 3 gets colour
				// 1 + 4 % 2 = 1 and value (5 + 3) % 10 = 8.
				cell(game, grid, row).setTipoValue(1 + (grid + row) % 2, (grid * game.rowCount + row) % 10);
				// tappable() only picks cells that have a listener, so this makes every cell a
				// candidate again.
				cell(game, grid, row).setOnClickListener(game);
			}
	}

	static java.util.List<ABNCellButton> board(PlusPlayBasicActivity game) {
		java.util.List<ABNCellButton> cells = new java.util.ArrayList<ABNCellButton>();
		// Cells are listed grid by grid, top row first, which is the order tappable() scans them
		// in.
		for (int grid = 0; grid < 5; grid++)
			for (int row = 0; row < game.rowCount; row++)
				cells.add(cell(game, grid, row));
		return cells;
	}

	/** The first cell a player can tap, in the first grid after those already used. */
	static ABNCellButton tappable(PlusPlayBasicActivity game, java.util.List<ABNCellButton> used) {
		// Returns the first cell in board order that has a listener and is not in used, so
		// repeated calls with a growing list give distinct cells.
		for (ABNCellButton cell : board(game))
			if (cell.hasOnClickListeners() && !used.contains(cell))
				return cell;
		throw new AssertionError("no tappable cell left");
	}

	/** Taps distinct cells set to the given colours and values. */
	static void tap(PlusPlayBasicActivity game, int[] colours, int[] values) {
		java.util.List<ABNCellButton> cells = new java.util.ArrayList<ABNCellButton>();
		// All values are set before any click, so the game only sees final values; colours must be
		// at least as long as values.
		for (int i = 0; i < values.length; i++) {
			ABNCellButton cell = tappable(game, cells);
			cell.setTipoValue(colours[i], values[i]);
			cells.add(cell);
		}
		for (ABNCellButton cell : cells)
			cell.performClick();
	}

	static void playSums(PlusPlayBasicActivity game, int sums) {
		for (int i = 0; i < sums; i++) {
			// Each round taps 4 in colour 1 and 5 in colour 2 against target 9, a mixed-colour
			// pair worth (10 + 10) * 2 = 40 in the first test.
			arrange(game, 9);
			tap(game, new int[] { 1, 2 }, new int[] { 4, 5 });
		}
	}

	@Test
	public void aPairScoresAndARepeatedCellIsRefused() {
		// Seven coins are saved before opening so that the pause at the end can show they are left
		// untouched.
		save("KEY_ACC_COINS", "7");
		ActivityController<PlusPlayBasicActivity> controller = openGame();
		PlusPlayBasicActivity game = controller.get();
		AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(intro.isShowing());

		arrange(game, 8);
		ABNCellButton four = tappable(game, new java.util.ArrayList<ABNCellButton>());
		four.setTipoValue(1, 4);
		four.performClick();
		// A second click on the same cell only raises the "Casilla repetida!!" toast: attempts
		// stay at 10 and the score at 0.
		four.performClick();
		assertEquals("Casilla repetida!!", game.toastText.getText().toString());
		assertEquals(10, game.attemptsLeft);
		assertEquals(0, game.totalScore);

		arrange(game, 8);
		tap(game, new int[] { 1, 2 }, new int[] { 3, 5 });
		// 3 + 5 = 8 in two colours gives (10 + 10) * 2 = 40 and uses one attempt.
		assertEquals((10 + 10) * 2, game.totalScore);
		assertEquals(9, game.attemptsLeft);

		controller.pause();
		assertEquals("40", saved("KEY_SCORE_PLUS_PLAY_BASIC"));
		assertEquals("7", saved("KEY_ACC_COINS"));
		// While the game has not ended, pause stores "NOTHING" here. When the game ends, it stores
		// the hour instead, as the last test shows.
		assertEquals("NOTHING", saved("KEY_LAST_HOUR"));
	}

	@Test
	public void sameColourDoublesAndTriplesComeBeforePairs() {
		PlusPlayBasicActivity game = openGame().get();
		arrange(game, 8);
		// The same pair in one colour doubles the multiplier: (10 + 10) * 4 = 80.
		tap(game, new int[] { 2, 2 }, new int[] { 3, 5 });
		assertEquals((10 + 10) * 4, game.totalScore);

		arrange(game, 8);
		tap(game, new int[] { 1, 2, 1 }, new int[] { 0, 3, 5 });
		// 0 + 3 + 5 = 8 in mixed colours adds (10 + 10 + 10) * 3 = 90, giving 170, and two
		// attempts are now used.
		assertEquals(80 + (10 + 10 + 10) * 3, game.totalScore);
		assertEquals(8, game.attemptsLeft);

		// The last two taps share a row, above the first tap in its grid: all three leave.
		arrange(game, 8);
		java.util.List<ABNCellButton> untapped = board(game);
		ABNCellButton[] taps = { cell(game, 0, 4), cell(game, 1, 2), cell(game, 0, 2) };
		int[] values = { 1, 3, 4 };
		for (int i = 0; i < taps.length; i++) {
			taps[i].setTipoValue(1, values[i]);
			untapped.remove(taps[i]);
		}
		for (ABNCellButton tap : taps)
			tap.performClick();
		// 1 + 3 + 4 = 8, all in colour 1, adds 30 * 6 = 180, giving 350.
		assertEquals(170 + (10 + 10 + 10) * 6, game.totalScore);
		java.util.List<ABNCellButton> now = board(game);
		for (ABNCellButton tap : taps)
			assertFalse(now.contains(tap));
		// The tapped cells are gone from every grid while all untapped cells remain, so a scored
		// sum removes exactly the tapped cells.
		assertTrue(now.containsAll(untapped));
	}

	@Test
	public void aCoinOnTheBottomRowPaysItsOwnPoints() {
		PlusPlayBasicActivity game = openGame().get();
		arrange(game, 9);
		// Colour 0 is the coin here. It sits in the last row of grid 4, away from the two cells
		// tap() picks in grid 0.
		cell(game, 4, game.rowCount - 1).setTipoValue(0, 0);
		tap(game, new int[] { 1, 2 }, new int[] { 4, 5 });
		assertEquals((10 + 10) * 2 + 40, game.totalScore);
		assertEquals(1, game.coinCount);
		// The coin adds its own 40 to the pair's 40, and the toast shows the 80 gained.
		assertEquals("SUPER BONO 80", game.toastText.getText().toString());
	}

	@Test
	public void tenSumsPastTheGoalMoveToTheNextLevel() {
		PlusPlayBasicActivity game = openGame().get();
		playSums(game, 9);
		assertEquals(1, game.level);
		// After nine sums the level is still 1, but double points are already on.
		assertTrue(game.doublePointsActive);
		playSums(game, 1);
		assertEquals(2, game.level);
		assertEquals(10, game.attemptsLeft);
		assertEquals("Plus Play Basic  Nivel 2", game.getTitle().toString());
	}

	/** Plays level 1 and then uses up the ten sums of level 2, short of its goal. */
	ActivityController<PlusPlayBasicActivity> outOfSums(int coins) {
		save("KEY_ACC_COINS", String.valueOf(coins));
		ActivityController<PlusPlayBasicActivity> controller = openGame();
		PlusPlayBasicActivity game = controller.get();
		playSums(game, 20);
		assertEquals(2, game.level);
		assertEquals(0, game.attemptsLeft);
		// With no attempts left, one more tap triggers the out-of-sums handling that the callers
		// then check.
		tappable(game, new java.util.ArrayList<ABNCellButton>()).performClick();
		return controller;
	}

	@Test
	public void outOfSumsTheContinueDialogSellsTenMoreOrEndsTheGame() {
		PlusPlayBasicActivity game = outOfSums(150).get();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(10, game.attemptsLeft);
		// With 150 coins, the positive button buys ten more sums for 100 coins, leaving 50.
		assertEquals(50, game.coinCount);
		assertEquals(1, game.extraPurchases);
		assertFalse(game.restActive);

		game = outOfSums(150).get();
		// The negative button ends the game: the rest starts and later pairs change neither the
		// score nor the attempts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(0, game.attemptsLeft);
		assertTrue(game.restActive);
		assertTrue(game.toastText.getText().toString().startsWith("No quedan más sumas"));
		int total = game.totalScore;
		arrange(game, 9);
		tap(game, new int[] { 1, 2 }, new int[] { 4, 5 });
		assertEquals(total, game.totalScore);
		assertEquals(0, game.attemptsLeft);
	}

	@Test
	public void withoutCoinsTheGameEndsAndRestsHalfAnHour() {
		// With 100 coins the game has already ended when outOfSums returns, with no button
		// pressed, and the score is already saved.
		ActivityController<PlusPlayBasicActivity> ended = outOfSums(100);
		assertTrue(ended.get().restActive);
		assertEquals(String.valueOf(ended.get().totalScore), saved("KEY_SCORE_PLUS_PLAY_BASIC"));
		ended.pause();
		Calendar now = Calendar.getInstance();
		assertEquals(String.valueOf(now.get(Calendar.HOUR_OF_DAY)), saved("KEY_LAST_HOUR"));
		// Pausing the ended game stores the current hour, so opening it again at once finishes the
		// activity.
		assertTrue(openGame().get().isFinishing());

		now = Calendar.getInstance();
		now.add(Calendar.MINUTE, -31);
		save("KEY_LAST_HOUR", String.valueOf(now.get(Calendar.HOUR_OF_DAY)));
		save("KEY_LAST_MINUTE", String.valueOf(now.get(Calendar.MINUTE)));
		// A saved hour and minute 31 minutes back let the game open again.
		assertFalse(openGame().get().isFinishing());
	}
}
