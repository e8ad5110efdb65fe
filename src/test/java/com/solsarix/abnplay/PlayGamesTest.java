/*
 * Signs in from the menu and checks what is sent to Play Games: the total leaderboard score summed
 * from the worlds, per-world leaderboard scores, and achievements taken from saved counts, some of
 * which are cleared once sent. It then waits for the data load to finish, opens the achievements
 * screen and a leaderboard screen, checks the total sent again on stop, and signs out. A second
 * test checks the not-available dialog shown before sign-in.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class PlayGamesTest extends GameTestSupport {

	/**
	 * Maps read from com.google.android.gms.games.c.g and c.j; freshGame clears both before each
	 * test.
	 */
	static final Map<String, Achievement> HELD = com.google.android.gms.games.c.g.achievements;
	static final Map<String, Long> SCORES = com.google.android.gms.games.c.j.scores;

	@Test
	public void signInUnlocksAchievementsAndSubmitsScores() throws InterruptedException {
		save("KEY_SCORE_CONTADOR", "100");
		save("SCORE_SUM", "40");
		save("SCORE_RESTA", "250");
		save("KEY_SCORE_MUX", "30");
		save("KEY_CONTINUE_COUNT", "51");
		save("KEY_SCORE_SUM_OK", "120");
		save("KEY_NUMofRESTAS", "7");
		ActivityController<ABNplay> controller = Robolectric.buildActivity(ABNplay.class).setup();
		ABNplay menu = controller.get();

		menu.findViewById(R.id.button_sign_in).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_out_bar).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.sign_in_bar).getVisibility());
		// The total is the four saved world scores: 100 + 40 + 250 + 30 = 420.
		assertEquals(Long.valueOf(420), SCORES.get("leaderboard_total_score"));
		assertEquals(Long.valueOf(250), SCORES.get("leaderboard_subtraction_score"));
		// A run of 51 reaches the 20 and 50 count achievements but not 100, which is not reported
		// at all.
		assertEquals(1, HELD.get("achievement_count20").c());
		assertEquals(1, HELD.get("achievement_count50").c());
		assertNull(HELD.get("achievement_count100"));
		// The saved sums and subtractions are reported to add_50, add_100 and subtraction_1000,
		// with the values checked here.
		assertEquals(1, HELD.get("achievement_add_50").n());
		assertEquals(20, HELD.get("achievement_add_100").n());
		assertEquals(7, HELD.get("achievement_subtraction_1000").n());
		// Sum and subtraction counts are cleared once sent; the run count is kept.
		assertEquals("0", saved("KEY_SCORE_SUM_OK"));
		assertEquals("0", saved("KEY_NUMofRESTAS"));
		assertEquals("51", saved("KEY_CONTINUE_COUNT"));

		// Up to 250 rounds of 20 ms real sleep, 5 s in all, each followed by running the main
		// looper, so the result DataLoadTask posts gets delivered.
		for (int i = 0; i < 250 && !loaded(); i++) {
			Thread.sleep(20);
			idle(0);
		}
		assertTrue(loaded());

		menu.findViewById(R.id.buttonAchievements).performClick();
		ShadowActivity.IntentForResult screen = shadowOf(menu).getNextStartedActivityForResult();
		// Both screens are started for result with request code 5001, and the leaderboard one
		// names leaderboard_division in its extra.
		assertEquals(5001, screen.requestCode);
		shadowOf(menu).clickMenuItem(R.id.mnu_leaderboard_div);
		screen = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(5001, screen.requestCode);
		assertEquals("leaderboard_division", screen.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

		// A division score saved before stop raises the total sent on stop to 420 + 1000 = 1420.
		save("KEY_SCORE_DIV", "1000");
		controller.pause().stop();
		assertEquals(Long.valueOf(1420), SCORES.get("leaderboard_total_score"));

		// A new menu still shows the signed-in bar, and signing out swaps the bars back.
		ABNplay again = launchMenu();
		assertEquals(View.VISIBLE, again.findViewById(R.id.sign_out_bar).getVisibility());
		again.findViewById(R.id.button_sign_out).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.sign_in_bar).getVisibility());
	}

	/** Whether DataLoadTask handed its result to ABNplay.onResult. */
	static boolean loaded() {
		// Looks for the log line ABNplay writes when the load finishes.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ABNplay"))
			if (item.msg.startsWith("Process Finish ..."))
				return true;
		return false;
	}

	@Test
	public void beforeSignInAchievementsAndLeaderboardsAreNotAvailable() {
		ABNplay menu = launchMenu();
		// Drains anything started for result at launch, so the final check sees only what the
		// clicks start.
		while (shadowOf(menu).getNextStartedActivityForResult() != null) {
		}
		String notAvailable = menu.getString(R.string.achievements_not_available);
		// Achievements, leaderboards and a single world's leaderboard item each show the
		// not-available message and start no screen, and nothing is submitted.
		menu.findViewById(R.id.buttonAchievements).performClick();
		assertEquals(notAvailable, MainMenuTest.dialogText());
		menu.findViewById(R.id.buttonLeaderBoard).performClick();
		assertEquals(notAvailable, MainMenuTest.dialogText());
		shadowOf(menu).clickMenuItem(R.id.mnu_leaderboard_suma);
		assertEquals(notAvailable, MainMenuTest.dialogText());
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertTrue(SCORES.isEmpty());
	}
}
