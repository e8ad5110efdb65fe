/*
 * Drives MundoSumaActivity, the sum world, which is opened from the menu with PROFILE_CONTADOR set
 * to 2 and a saved SCORE_SUM. The score sets the static ABNplay.sumaLevel: 3000 gives 1, 15000
 * gives 5 and 90000 gives 30, capped at 60 with a GOLD message, or 69 with goldMode. Tests touch
 * ViewMundo tiles and check the static totalScore, the streaks and the saved keys. assertExample
 * opens the ABN help popup for a chosen sum and reads its steps. text() reads a TextView by id and
 * is shared with SubtractionWorldTest.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SumWorldTest extends GameTestSupport {

	ActivityController<MundoSumaActivity> openSuma() {
		save("PROFILE_CONTADOR", "2");
		return open(launchMenu(), R.id.buttonMundoSuma, MundoSumaActivity.class);
	}

	@Test
	public void directSumScoresMissEndsStreakAndScoreIsSaved() {
		ActivityController<MundoSumaActivity> world = openSuma();
		MundoSumaActivity game = world.get();
		ViewMundo board = game.mundoView;
		assertEquals(0, ABNplay.sumaLevel);
		int target = game.directSums[0] + game.directSums[1];
		assertEquals("Busca: " + game.directSums[0] + " + " + game.directSums[1], game.resultText.getText().toString());

		// At level 0 a right tile adds 4 and starts the streak.
		touch(board, tileWith(board, target));
		assertEquals(4, MundoSumaActivity.totalScore);
		assertEquals(1, game.streak);
		// A wrong tile 550 ms later, ending with ACTION_MOVE, leaves the streak at 1.
		touchAfter(board, tileWithout(board, game.directSums[0] + game.directSums[1]), 550, MotionEvent.ACTION_MOVE);
		assertEquals(1, game.streak);

		// A plain miss ends the streak but costs no points.
		touch(board, tileWithout(board, game.directSums[0] + game.directSums[1]));
		assertEquals(0, game.streak);
		assertEquals(4, MundoSumaActivity.totalScore);

		world.pause();
		assertEquals("4", saved("SCORE_SUM"));
		assertEquals("0", saved("PROFILE_SUMA"));
		assertEquals("1", saved("KEY_SCORE_SUM_OK"));
		assertEquals("1", saved("KEY_NUMofSUM"));
		// Pause saves the score of 4 and counts only the hit: one correct sum and one sum played.
		assertEquals("0", saved("LEVEL_SUM_GAME"));
	}

	@Test
	public void theAbnExampleCompletesTensThenHundreds() {
		MundoSumaActivity game = openSuma().get();
		// Each step lists the amount moved, then the new first and second numbers. For 27 + 15, 3
		// moves to make 30 and 12, then the 30 moves over to make 0 and 42. For 47 + 38, 2 moves
		// to make 45 and 40, then the 40 moves to make 85 and 0.
		assertExample(game, 27, 15, new int[] { 3, 30, 12 }, new int[] { 30, 0, 42 });
		assertExample(game, 47, 38, new int[] { 2, 45, 40 }, new int[] { 40, 85, 0 });
	}

	static void assertExample(MundoSumaActivity game, int a, int b, int[] firstStep, int[] secondStep) {
		// The sum is set directly so that the help popup shows this example rather than the dealt
		// sum.
		game.directSums = new int[] { a, b };
		shadowOf(game).clickMenuItem(R.id.helpABN);
		idle(200);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = popup.getContentView();
		assertEquals(String.valueOf(a), text(view, R.id.tvHelpABNnumber1));
		assertEquals(String.valueOf(b), text(view, R.id.tvHelpÀBNnumber2));
		assertEquals(String.valueOf(firstStep[0]), text(view, R.id.tvHelpABNnumber10));
		assertEquals(String.valueOf(firstStep[1]), text(view, R.id.tvHelpABNnumber11));
		assertEquals(String.valueOf(firstStep[2]), text(view, R.id.tvHelpÀBNnumber12));
		assertEquals(String.valueOf(secondStep[0]), text(view, R.id.tvHelpABNnumber20));
		assertEquals(String.valueOf(secondStep[1]), text(view, R.id.tvHelpABNnumber21));
		assertEquals(String.valueOf(secondStep[2]), text(view, R.id.tvHelpÀBNnumber22));
		// The popup is closed so that it does not stay over the activity for the next example.
		popup.dismiss();
	}

	static String text(View view, int id) {
		// Throws if no view has this id, because the result is dereferenced without a check.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void levelWalksWithTheScoreAndStopsAt60WithoutGold() {
		save("SCORE_SUM", "3000");
		openSuma();
		assertEquals(1, ABNplay.sumaLevel);

		// sumaLevel is static, so it is reset to 0 before the next opening derives it again.
		ABNplay.sumaLevel = 0;
		save("SCORE_SUM", "1000000000");
		openSuma();
		assertEquals(60, ABNplay.sumaLevel);
		assertEquals("Consigue la versión GOLD para jugar todos los niveles.", MainMenuTest.dialogText());

		ABNplay.sumaLevel = 0;
		ABNplay.goldMode = true;
		openSuma();
		assertEquals(69, ABNplay.sumaLevel);
	}

	@Test
	public void inverseSumPairScoresDouble() {
		save("SCORE_SUM", "90000");
		MundoSumaActivity game = openSuma().get();
		assertEquals(30, ABNplay.sumaLevel);
		// With no touch delay, two touches 2 ms apart both count.
		MundoSumaActivity.touchDelayMs = 0;
		ViewMundo board = game.mundoView;
		assertEquals("Suma inversa: " + game.inverseSum, game.resultText.getText().toString());
		int[] pair = pairFor(board, game.inverseSum, (a, b) -> a + b);
		touchAfter(board, pair[0], 2);
		touchAfter(board, pair[1], 2);
		// The inverse pair is worth 2 * (30 / 5 + 4) = 20, on top of 90000.
		assertEquals(90000 + 2 * (30 / 5 + 4), MundoSumaActivity.totalScore);
	}

	@Test
	public void timeUpOnATimedLevelDealsANewSumAndEndsTheStreak() {
		save("SCORE_SUM", "15000");
		MundoSumaActivity game = openSuma().get();
		assertEquals(5, ABNplay.sumaLevel);
		touch(game.mundoView, tileWith(game.mundoView, game.directSums[0] + game.directSums[1]));
		assertEquals(1, game.streak);
		// Level 5 is timed: 31 s of idle time ends the streak and deals a new sum.
		idle(31000);
		assertEquals(0, game.streak);
		assertEquals(1, game.bestStreak);
		assertEquals("Busca: " + game.directSums[0] + " + " + game.directSums[1], game.resultText.getText().toString());
	}

	@Test
	public void leavingAndComingBackKeepsTheBoardTheHelpAndTheMusicGoing() {
		leaveAndComeBack(openSuma());
	}
}
