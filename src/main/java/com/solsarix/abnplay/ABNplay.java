/*
 * Drives the hub screen that opens the game's worlds, leaderboards and achievement screens.
 * onCreate builds the static avatar and level tables, reads saved progress and settings into
 * static fields that the world activities also read, and routes every button to onClick. onResume
 * recomputes the per-mode level limits and enables each world button only when the previous
 * world's profileLevel is high enough. onStart builds a new client and connects it only when
 * signedInByUser is set. a(Bundle) then launches DataLoadTask, pushes counters read from
 * preferences and submits scores, and onStop submits scores again before disconnecting. Sign-in
 * failures pass through a(ConnectionResult) and onActivityResult, which share the resolvingError,
 * shouldResolve and signInRequested flags.
 */
package com.solsarix.abnplay;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.achievement.Achievement;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so each hub button is handled in onClick, and ResultListener so
 * DataLoadTask can report back through onResult; r and t are the interfaces whose a(...) methods
 * at the end of the class are overridden.
 */
public class ABNplay extends com.google.a.a.a.a implements View.OnClickListener,
		ResultListener, com.google.android.gms.common.api.r,
		com.google.android.gms.common.api.t
{
	// sonidos ToneGenerator
	public static ToneGenerator toneGenerator = new ToneGenerator(
			AudioManager.STREAM_ALARM, 75);
	public static boolean soundReady = true;

	/**
	 * When true, onCreate and onResume choose the larger limits, and onResume also sets the gold
	 * title and title colour.
	 */
	public static boolean goldMode = false;
	/**
	 * Replaced with a new 16-element array each time onCreate runs initAvatars.
	 */
	public static Avatar[] avatars;

	/**
	 * Sized to match initLevels, which fills indices 0 to 69; adding a level needs both a larger
	 * size here and a new entry there, or the array keeps a null slot or indexing overflows.
	 */
	public static LevelConfig[] sumaLevels = new LevelConfig[70];
	/**
	 * Filled at indices 0 to 49 by initLevels, so the size and the entries must change together.
	 */
	public static LevelConfig[] restaLevels = new LevelConfig[50];
	/**
	 * Both flags are read from preferences by loadPrefs, shown as menu checkmarks by
	 * onPrepareOptionsMenu and flipped and saved by onOptionsItemSelected.
	 */
	public static boolean musicOn = true;
	public static boolean alertOn = false;
	/**
	 * Filled by loadPrefs from LAST_UPDATE_SCORE_SUM, with 0 when that value is NOTHING.
	 */
	long lastScoreSumUpdate = 0;
	long lastSumUpdate = 0;
	private int lastNumSumUpdate = 0;
	public static int sumaLevel = 0;
	/**
	 * The five limits are assigned in both onCreate and onResume: 100, 70, 50, 60, 60 in gold mode
	 * and 80, 60, 45, 45, 30 otherwise.
	 */
	public static int countLimit = 0;
	public static int sumLimit = 0;
	public static int restaLimit = 0;
	public static int muxLimit = 0;
	public static int divLimit = 0;
	public static int restaLevel = 0;
	public static int contGameLevel = 0;
	public static int muxLevel = 0;
	public static int divLevel = 0;
	/**
	 * Holds 480 only until onCreate overwrites it with the device's smallest screen width in dp.
	 */
	public static int screenWidthDp = 480;
	/**
	 * onClick sets 2000, 3000, 4000 or 5000 before opening the suma, resta, mux or division world;
	 * the counting world leaves it at whatever value it last had.
	 */
	public static int worldOffset = 0;
	public static int mundoIndex = 0;
	public static int continueCount = 0;
	/**
	 * Loaded from SCORE_SUM by loadPrefs; submitScores declares a local of the same name, so it
	 * neither reads nor updates this field.
	 */
	public static long scoreSum = 0;
	/**
	 * submitScores computes a local total with this name, so this static field is never assigned
	 * in this class.
	 */
	public static long totalScore = 0;
	/**
	 * Created in loadPrefs; unlockAchievements, submitScores and the menu toggles all dereference
	 * it, so loadPrefs must run first, which onCreate ensures.
	 */
	AppPreferences prefs;

	/**
	 * Reset to false in onResume just before a ResumeThread is started for this activity.
	 */
	boolean resuming = false;

	/**
	 * Created in onCreate from R.raw.melodia41 and released in onDestroy.
	 */
	private MediaPlayer mediaPlayer;

	LayoutInflater inflater;
	TextView toastText;
	Toast toast;

	// Client used to sign in with Google APIs
	private com.google.android.gms.common.api.p client = null;
	private boolean connecting = false;
	/**
	 * Filled by loadAchievements and never cleared here, so each call appends one record per entry
	 * again.
	 */
	private Vector achievementList = new Vector();

	// is a resolution attempt currently in progress?
	private boolean resolvingError = false;

	// are we supposed to resolve connection failures automatically?
	private boolean shouldResolve = true;

	// a flag to track explicit sign-in requests
	private boolean signInRequested = false;

	/**
	 * Request code handed to b.a in a(ConnectionResult) and matched in onActivityResult; results
	 * from the leaderboard and achievement screens come back with 5001 and match no branch.
	 */
	private static int RC_SIGN_IN = 9001;
	/**
	 * Static, so it survives across instances of this activity within the process; the sign-in
	 * button sets it, the sign-out button clears it, and onStart connects only when it is true.
	 */
	public static boolean signedInByUser = false;

	@Override
	public void h()
	{
	}

	@Override
	public void i()
	{
	}

	/**
	 * Every leaderboard and achievement screen, the sign-out button and a(Bundle) test this before
	 * using client; it is false while client is still null, that is before onStart has run.
	 */
	@Override
	public boolean j()
	{
		// Do we have a GoogleApiClient connection?
		return client != null && client.d();
	}

	/**
	 * Builds a comma-separated text of the unlocked entries and, as a side effect, appends one
	 * AchievementRecord per entry to achievementList.
	 */
	public String loadAchievements()
	{
		String strAchievements = "";

		// The result of a(60L, TimeUnit.SECONDS) is cast to d; the whole method works only with
		// that result object.
		com.google.android.gms.games.achievement.d achRes = (com.google.android.gms.games.achievement.d) com.google.android.gms.games.c.g
				.a(client, false).a(60L, TimeUnit.SECONDS);
		// Any f() value other than 0 takes the early return, after releasing achRes with b().
		if (achRes.a().f() != 0)
		{
			achRes.b();
			Log.d("ABNplay", "loadAchievements() return null ...");
			// Returns the four-letter text null rather than a null reference, so callers must
			// compare strings to detect this case.
			return "null";
		}
		com.google.android.gms.games.achievement.a ach = achRes.c();
		int size = ach.a();
		for (int i = 0; i < size; i++)
		{
			Achievement entry = ach.b(i);
			String id = entry.b();
			boolean bUnlocked = false;
			// Only a c() value of 1 marks the entry as unlocked; every other value leaves
			// bUnlocked false.
			if (entry.c() == 1)
				bUnlocked = true;

			// Entries whose m() is 2 are passed back by id to c.g.a, whether or not they count as
			// unlocked.
			if (entry.m() == 2)
				com.google.android.gms.games.c.g.a(client, entry.b());

			if (bUnlocked)
			{
				int numSteps = 0;
				numSteps = entry.n();
				// Every field is followed by a comma, so one unlocked entry adds six fields and
				// the text always ends in a comma; for example two unlocked entries give twelve
				// fields and a trailing comma, and no unlocked entries give an empty string.
				strAchievements += id + "," + String.valueOf(numSteps) + ","
						+ String.valueOf(entry.m()) + ","
						+ String.valueOf(bUnlocked) + ","
						+ String.valueOf(entry.q()) + ","
						+ String.valueOf(entry.j()) + ",";
				// Unlocked entries keep their step count n() and j(); locked ones at 149 store 0
				// for both.
				AchievementRecord achRec = new AchievementRecord(id, bUnlocked,
						entry.m(), numSteps, entry.j());
				achievementList.add(achRec);
			}
			else
			{
				achievementList.add(new AchievementRecord(id, bUnlocked, entry
						.m(), 0, 0));
			}
		}
		// Releases both the list and the result object on the success path, after the loop has
		// finished reading entries.
		ach.c();
		achRes.b();

		return strAchievements;
	}

	/**
	 * DataLoadTask reports through this listener, set in launchTask; the output is only logged.
	 */
	@Override
	public void onResult(String output)
	{
		Log.d("ABNplay", "Process Finish ..." + output);
	}

	/**
	 * Every stored value here is text; the value NOTHING is treated as no saved value and maps to
	 * a default, while any other text is parsed, so a value that is not a number makes parseInt or
	 * parseLong throw.
	 */
	protected void loadPrefs()
	{
		prefs = new AppPreferences(this.getSharedPreferences(
				AppPreferences.preferencesName, Context.MODE_PRIVATE));

		// levels

		if (prefs.getString("LEVEL_CONT_GAME").equals("NOTHING"))
		{
			contGameLevel = 0;
		}
		else
		{
			// A stored 150 becomes 99 through the clamp that follows, and 100 becomes 99 as well;
			// negative values are not clamped.
			contGameLevel = Integer.parseInt(prefs.getString("LEVEL_CONT_GAME"));
		}
		if (contGameLevel >= 100)
			contGameLevel = 99;

		// scores
		if (prefs.getString("SCORE_SUM").equals("NOTHING"))
		{
			scoreSum = 0;
		}
		else
		{
			scoreSum = Long.parseLong(prefs.getString("SCORE_SUM"));
		}
		if (prefs.getString("LAST_UPDATE_SCORE_SUM").equals("NOTHING"))
		{
			lastScoreSumUpdate = 0;
		}
		else
		{
			lastScoreSumUpdate = Long.parseLong(prefs
					.getString("LAST_UPDATE_SCORE_SUM"));
		}
		// This counter is loaded but only stored in the field; nothing else in this class reads
		// it.
		if (prefs.getString("LAST_UPDATE_NUM_SUM").equals("NOTHING"))
			lastNumSumUpdate = 0;
		else
			lastNumSumUpdate = Integer.parseInt(prefs
					.getString("LAST_UPDATE_NUM_SUM"));

		// profiles
		if (prefs.getString("PROFILE_CONTADOR").equals("NOTHING"))
		{
			// Each world's profileLevel is a static on its own activity; onResume reads these
			// values to decide which world buttons are enabled.
			MundoContadorActivity.profileLevel = 0;
		}
		else
		{
			MundoContadorActivity.profileLevel = Integer.parseInt(prefs
					.getString("PROFILE_CONTADOR"));
		}
		if (prefs.getString("PROFILE_SUMA").equals("NOTHING"))
		{
			MundoSumaActivity.profileLevel = 0;
		}
		else
		{
			MundoSumaActivity.profileLevel = Integer.parseInt(prefs
					.getString("PROFILE_SUMA"));
		}
		if (prefs.getString("PROFILE_RESTA").equals("NOTHING"))
		{
			MundoRestaActivity.profileLevel = 0;
		}
		else
		{
			MundoRestaActivity.profileLevel = Integer.parseInt(prefs
					.getString("PROFILE_RESTA"));
		}
		if (prefs.getString("KEY_PROFILE_MUX").equals("NOTHING"))
		{
			MundoMuxActivity.profileLevel = 0;
		}
		else
		{
			MundoMuxActivity.profileLevel = Integer.parseInt(prefs.getString(
					"KEY_PROFILE_MUX"));
		}

		if (prefs.getString("KEY_PROFILE_DIV").equals("NOTHING"))
		{
			MundoDivisionActivity.profileLevel = 0;
		}
		else
		{
			MundoDivisionActivity.profileLevel = Integer.parseInt(prefs
					.getString("KEY_PROFILE_DIV"));
		}

		// alert
		if (prefs.getString("KEY_ALERT_ON").equals("NOTHING"))
		{
			// Both a missing value and ON leave alerts on; any other stored text, such as OFF,
			// turns them off. Music follows the same rule below.
			alertOn = true;
		}
		else if (prefs.getString("KEY_ALERT_ON").equals("ON"))
		{
			alertOn = true;
		}
		else
		{
			alertOn = false;
		}

		// music
		if (prefs.getString("KEY_MUSIC_ON").equals("NOTHING"))
		{
			musicOn = true;
		}
		else if (prefs.getString("KEY_MUSIC_ON").equals("ON"))
		{
			musicOn = true;
		}
		else
		{
			musicOn = false;
		}

	}

	// Recompensas según niveles conseguidos
	private void unlockAchievements()
	{
		// Reads counters that the game screens leave in preferences and passes them to c.g.b or
		// c.g.a with the resource text of each achievement id; every absent counter reads as 0,
		// which triggers nothing.
		int nextCont = 0;
		if (!prefs.getString("KEY_CONTINUE_COUNT")
				.equals("NOTHING"))
			nextCont = Integer.parseInt(prefs
					.getString("KEY_CONTINUE_COUNT"));

		int nextCountLvlMin = 0;
		if (!prefs.getString("KEY_COUNT_MINUTE").equals("NOTHING"))
			nextCountLvlMin = Integer.parseInt(prefs
					.getString("KEY_COUNT_MINUTE"));

		int nextScoreSumOk = 0;
		if (!prefs.getString("KEY_SCORE_SUM_OK").equals("NOTHING"))
			nextScoreSumOk = Integer.parseInt(prefs
					.getString("KEY_SCORE_SUM_OK"));

		int nextSumMinute = 0;
		if (!prefs.getString("KEY_SUM_MINUTE").equals("NOTHING"))
			nextSumMinute = Integer.parseInt(prefs
					.getString("KEY_SUM_MINUTE"));

		// The checks are independent, not an else-if chain, so every passed threshold makes its
		// call each time: with nextCont 250 the ids for 20, 50, 100 and 200 are all sent, and
		// since KEY_CONTINUE_COUNT is not reset here the same calls repeat on every connection.
		if (nextCont > 20)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count20));
		if (nextCont > 50)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count50));
		if (nextCont > 100)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count100));
		if (nextCont > 200)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count200));
		if (nextCont > 300)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count300));
		if (nextCont > 400)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count400));

		// Each threshold is one below the minute count in the id, so 10 or more reaches
		// count10min; KEY_COUNT_MINUTE is not reset either.
		if (nextCountLvlMin > 9)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count10min));
		if (nextCountLvlMin > 14)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count15min));
		if (nextCountLvlMin > 19)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count20min));
		if (nextCountLvlMin > 29)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count30min));
		if (nextCountLvlMin > 39)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count40min));
		if (nextCountLvlMin > 49)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count50min));
		if (nextCountLvlMin > 59)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count60min));
		if (nextCountLvlMin > 69)
			com.google.android.gms.games.c.g.b(client,
					(String) getResources().getText(
							R.string.achievement_count70min));
		// All three checks use the local copy, so resetting the stored counter inside one block
		// does not stop the next: with 120, add_50 gets 1 and add_100 gets 20, add_250 is skipped,
		// and the stored value ends at 0.
		if (nextScoreSumOk > 49)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_50), 1);
			prefs.putString("KEY_SCORE_SUM_OK", String.valueOf(0));
		}
		if (nextScoreSumOk > 99)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_100), 20);
			prefs.putString("KEY_SCORE_SUM_OK", String.valueOf(0));
		}
		if (nextScoreSumOk > 249)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_250), 50);
			prefs.putString("KEY_SCORE_SUM_OK", String.valueOf(0));
		}

		// The accumulated count is sent in full to all four ids, and the stored counter is then
		// set to 0, so each later pass sends only what has been added since.
		int nextSumof = 0;
		if (!prefs.getString("KEY_NUMofSUM").equals("NOTHING"))
			nextSumof = Integer.parseInt(prefs
					.getString("KEY_NUMofSUM"));
		if (nextSumof > 0)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_500), nextSumof);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_1000), nextSumof);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_2500), nextSumof);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_10000), nextSumof);
			prefs.putString("KEY_NUMofSUM", "0");
		}

		// Each passed threshold sends 1 to its id, and KEY_SUM_MINUTE is never reset, so the same
		// calls repeat on every connection while the stored value stays high.
		if (nextSumMinute > 9)
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_10_sumas_por_minuto), 1);
		if (nextSumMinute > 14)
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_15_sumas_por_minuto), 1);
		if (nextSumMinute > 19)
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_20_sumas_minuto), 1);
		if (nextSumMinute > 24)
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_add_25_per_minute), 1);

		int nextResta = 0;
		if (!prefs.getString("KEY_NUMofRESTAS").equals("NOTHING"))
			nextResta = Integer.parseInt(prefs
					.getString("KEY_NUMofRESTAS"));

		int nextRestaSc = 0;
		if (!prefs.getString("KEY_SCORE_RESTAS_OK").equals(
				"NOTHING"))
			nextRestaSc = Integer.parseInt(prefs
					.getString("KEY_SCORE_RESTAS_OK"));
		// The same count goes to each of the four ids when it is positive; the reset at 451 runs
		// regardless, so a NOTHING value is also replaced by 0.
		if (nextRestaSc > 0)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_50), nextRestaSc);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_100), nextRestaSc);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_250), nextRestaSc);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_500), nextRestaSc);
		}
		prefs.putString("KEY_SCORE_RESTAS_OK", "0");
		// nextResta feeds the three larger subtraction ids, and its counter is reset
		// unconditionally at 464.
		if (nextResta > 0)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_1000), nextResta);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_2500), nextResta);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_subtraction_10000), nextResta);
		}
		prefs.putString("KEY_NUMofRESTAS", "0");
		int nextMux = 0;
		if (!prefs.getString("KEY_NUMofMUX").equals("NOTHING"))
			nextMux = Integer.parseInt(prefs
					.getString("KEY_NUMofMUX"));
		int nextMuxRound = 0;
		if (!prefs.getString("KEY_CONTINUE_MUX").equals("NOTHING"))
			nextMuxRound = Integer.parseInt(prefs
					.getString("KEY_CONTINUE_MUX"));
		// The round counter goes to the 100 and 500 ids and the total count to the 2500 and 10000
		// ids; both stored values are reset to 0 afterwards even when they were 0 or absent.
		if (nextMuxRound > 0)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_multiplication_100),
					nextMuxRound);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_multiplication_500),
					nextMuxRound);
		}
		prefs.putString("KEY_CONTINUE_MUX", "0");
		if (nextMux > 0)
		{
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_multiplication_2500), nextMux);
			com.google.android.gms.games.c.g.a(client,
					(String) getResources().getText(
							R.string.achievement_multplication_10000), nextMux);
		}
		prefs.putString("KEY_NUMofMUX", "0");

	}

	/**
	 * Reads six saved scores, with NOTHING as 0, and sends each to c.j.a with the resource text of
	 * its leaderboard id, plus their sum under the total leaderboard; it runs from a(Bundle) and
	 * from onStop, and only when the connection test passes.
	 */
	private void submitScores()
	{

		long scorePPB = 0;
		long scoreCont = 0;
		// Shadows the static scoreSum field; the value is reread from preferences, so the static
		// field is neither used nor updated here.
		long scoreSum = 0;
		long scoreResta = 0;
		long scoreMux = 0;
		long scoreDiv = 0;
		if (prefs.getString("KEY_SCORE_PLUS_PLAY_BASIC").equals("NOTHING"))
		{
			scorePPB = 0;
		}
		else
		{
			scorePPB = Long.parseLong(prefs
					.getString("KEY_SCORE_PLUS_PLAY_BASIC"));
		}

		if (prefs.getString("SCORE_SUM").equals("NOTHING"))
		{
			scoreSum = 0;
		}
		else
		{
			scoreSum = Long.parseLong(prefs.getString("SCORE_SUM"));
		}
		if (prefs.getString("KEY_SCORE_CONTADOR").equals("NOTHING"))
		{
			scoreCont = 0;
		}
		else
		{
			scoreCont = Long.parseLong(prefs.getString("KEY_SCORE_CONTADOR"));
		}
		if (prefs.getString("SCORE_RESTA").equals("NOTHING"))
		{
			scoreResta = 0;
		}
		else
		{
			scoreResta = Long.parseLong(prefs.getString("SCORE_RESTA"));
		}
		if (prefs.getString("KEY_SCORE_MUX").equals("NOTHING"))
		{
			scoreMux = 0;
		}
		else
		{
			scoreMux = Long.parseLong(prefs.getString("KEY_SCORE_MUX"));
		}
		if (prefs.getString("KEY_SCORE_DIV").equals("NOTHING"))
		{
			scoreDiv = 0;
		}
		else
		{
			scoreDiv = Long.parseLong(prefs.getString("KEY_SCORE_DIV"));
		}

		// For example 100 basic plus 40 count plus 250 sum and zeros elsewhere gives 390; the sum
		// is stored in a local that shadows the static totalScore.
		long totalScore = scorePPB + scoreCont + scoreSum + scoreResta
				+ scoreMux + scoreDiv;
		// Submit new best scores

		com.google.android.gms.games.c.j.a(client,
				(String) getResources().getText(
						R.string.leaderboard_plusplaybasic), scorePPB);

		com.google.android.gms.games.c.j.a(client,
				(String) getResources().getText(
						R.string.leaderboard_total_score), totalScore);
		com.google.android.gms.games.c.j.a(client,
				(String) getResources().getText(R.string.leaderboard_counter),
				scoreCont);
		com.google.android.gms.games.c.j.a(client,
				(String) getResources().getText(R.string.leaderboard_adder),
				scoreSum);
		com.google.android.gms.games.c.j.a(client,
				(String) getResources().getText(
						R.string.leaderboard_subtraction_score), scoreResta);
		com.google.android.gms.games.c.j.a(client,
				(String) getResources()
						.getText(R.string.leaderboard_multiplication),
				scoreMux);
		com.google.android.gms.games.c.j.a(client,
				(String) getResources().getText(R.string.leaderboard_division),
				scoreDiv);
	}

	/**
	 * Each open method starts its activity with an explicit Intent; onClick sets worldOffset
	 * before calling the suma, resta, mux and division versions.
	 */
	private void openContadorWorld()
	{
		Intent intent = new Intent(this,
				com.solsarix.abnplay.MundoContadorActivity.class);
		startActivity(intent);
	}

	private void openSumaWorld()
	{
		Intent intent = new Intent(this,
				com.solsarix.abnplay.MundoSumaActivity.class);
		startActivity(intent);
	}

	private void openRestaWorld()
	{
		Intent intent = new Intent(this,
				com.solsarix.abnplay.MundoRestaActivity.class);
		startActivity(intent);
	}

	private void openMuxWorld()
	{
		Intent intent = new Intent(this,
				com.solsarix.abnplay.MundoMuxActivity.class);
		startActivity(intent);

	}

	private void openDivWorld()
	{
		Intent intent = new Intent(this,
				com.solsarix.abnplay.MundoDivisionActivity.class);
		startActivity(intent);

	}

	/**
	 * Opened from the billGold menu item.
	 */
	private void openBill()
	{
		Intent intent = new Intent(this,
				com.solsarix.abnplay.BillActivity.class);
		startActivity(intent);
	}

	/**
	 * Only RC_SIGN_IN results are handled; the flags are cleared first so that a later failure in
	 * a(ConnectionResult) is not ignored as an attempt still in progress.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent)
	{
		if (requestCode == RC_SIGN_IN)
		{
			Log.d("ABNplay",
					"onActivityResult with requestCode == RC_SIGN_IN, responseCode="
							+ responseCode + ", intent=" + intent);
			signInRequested = false;
			resolvingError = false;
			// On RESULT_OK, client.b() is called again, the same call signIn and onStart make; any
			// other code goes to b.a with the sign-in error text.
			if (responseCode == RESULT_OK)
			{
				client.b();
			}
			else
			{
				com.google.a.a.a.b.a(this, requestCode, responseCode,
						R.string.signin_other_error);
			}
		}
	}

	/**
	 * The flag set here lets a(ConnectionResult) act on a failure again after shouldResolve has
	 * been cleared.
	 */
	private void signIn()
	{
		signInRequested = true;
		client.b();
	}

	/**
	 * Dispatches on the clicked view's id; ids without a case, such as buttonMundoUpDown, which
	 * onCreate also wires to this listener, fall to the default and do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_sign_in:
			Log.d("ABNplay", "Sign-in button clicked");
			signInRequested = true;
			// signInRequested is set both here and inside signIn, and signedInByUser is set
			// afterwards so the next onStart connects without another click.
			signIn();
			signedInByUser = true;
			break;
		case R.id.button_sign_out:
			Log.d("ABNplay", "Sign-out button clicked");
			signInRequested = false;
			signedInByUser = false;
			// Calls c.b and disconnects only when j() holds; the sign-in bar is shown in either
			// case.
			if (j())
			{
				com.google.android.gms.games.c.b(client);
				client.c();
			}
			showSignInBar();
			break;

		// Mundos
		case (R.id.buttonPlusPlayBasic):
			Intent intentPPB = new Intent(this,
					com.solsarix.abnplay.PlusPlayBasicActivity.class);
			startActivity(intentPPB);
			break;
		case (R.id.buttonPlusPlayAdvance):
			com.google.a.a.a.b.b(this, "¡¡Pronto disponible!!").show();
			break;
		case (R.id.buttonMundoConteo):
			Log.d("ABNplay", "Conteo ...");
			openContadorWorld();
			break;
		case (R.id.buttonMundoSuma):
			Log.d("ABNplay", "Mundo suma clicked");
			// worldOffset must be set before the world activity starts, since that activity can
			// only read the value assigned here.
			worldOffset = 2000;
			openSumaWorld();
			break;
		case (R.id.buttonMundoResta):
			Log.d("ABNplay", "Mundo resta clicked");
			worldOffset = 3000;
			openRestaWorld();
			break;
		case (R.id.buttonMundoMux):
			Log.d("ABNplay", "Mundo Mux clicked");
			worldOffset = 4000;
			openMuxWorld();
			break;
		case (R.id.buttonMundoDiv):
			Log.d("ABNplay", "Mundo Div clicked");
			worldOffset = 5000;
			openDivWorld();
			break;
		case (R.id.buttonLeaderBoard):
			Log.d("ABNplay", "LeaderBoard...");
			if (j())
			{
				// Leaderboard and achievement screens start with request code 5001, which
				// onActivityResult does not handle; without a connection a message built by b.b is
				// shown instead.
				startActivityForResult(
						com.google.android.gms.games.c.j.a(
								client,
								(String) getResources().getText(
										R.string.leaderboard_total_score)),
						5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			break;
		case (R.id.buttonAchievements):
			Log.d("ABNplay", "Achievements ...");
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.g.a(client), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_abnplay, menu);
		
		return true;
		
	}

	@Override
	protected void onPause()
	{

		super.onPause();
	}

	/**
	 * Runs after onCreate and on every return to this screen, so the limits and button states
	 * reflect any change to goldMode or to a world's profileLevel made elsewhere.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		resuming = false;
		// resuming is reset before the thread starts, so the thread always sees false at its
		// start.
		new ResumeThread(this).start();

		// Gold mode or normal
		if (goldMode)
		{
			// Only the gold branch changes the title; the normal branch does not restore it.
			setTitle("ABNplay GOLD");
			setTitleColor(Color.argb(255, 255, 213, 10));
			countLimit = 100;
			sumLimit = 70;
			restaLimit = 50;
			muxLimit = 60;
			divLimit = 60;
		}
		else
		{
			countLimit = 80;
			sumLimit = 60;
			restaLimit = 45;
			muxLimit = 45;
			divLimit = 30;
		}

		// Each world is unlocked by progress in the previous one
		if (MundoContadorActivity.profileLevel > 1)
		{
			// The counting world unlocks suma at profileLevel 2 or above, for example 1 leaves the
			// button disabled at half opacity; the later worlds below need 3 or above in the
			// previous world.
			findViewById(R.id.buttonMundoSuma).setEnabled(true);
			findViewById(R.id.buttonMundoSuma).setAlpha(1.0F);
		}
		else
		{
			findViewById(R.id.buttonMundoSuma).setEnabled(false);
			findViewById(R.id.buttonMundoSuma).setAlpha(0.5F);
		}
		if (MundoSumaActivity.profileLevel > 2)
		{
			findViewById(R.id.buttonMundoResta).setEnabled(true);
			findViewById(R.id.buttonMundoResta).setAlpha(1.0F);
		}
		else
		{
			findViewById(R.id.buttonMundoResta).setEnabled(false);
			findViewById(R.id.buttonMundoResta).setAlpha(0.5F);
		}
		if (MundoRestaActivity.profileLevel > 2)
		{
			findViewById(R.id.buttonMundoMux).setEnabled(true);
			findViewById(R.id.buttonMundoMux).setAlpha(1.0F);
		}
		else
		{
			findViewById(R.id.buttonMundoMux).setEnabled(false);
			findViewById(R.id.buttonMundoMux).setAlpha(0.5F);
		}
		if (MundoMuxActivity.profileLevel > 2)
		{
			findViewById(R.id.buttonMundoDiv).setEnabled(true);
			findViewById(R.id.buttonMundoDiv).setAlpha(1.0F);
		}
		else
		{
			findViewById(R.id.buttonMundoDiv).setEnabled(false);
			findViewById(R.id.buttonMundoDiv).setAlpha(0.5F);
		}
	}

	/**
	 * A new client is built on every start and onStop disconnects it, so no connection is kept
	 * between starts; this activity is registered as both listener interfaces before b() builds
	 * it.
	 */
	@Override
	protected void onStart()
	{
		Log.d("ABNplay", "onStart() userSingIn " + signedInByUser);
		super.onStart();
		client = new com.google.android.gms.common.api.q(this)
				.a((com.google.android.gms.common.api.r) this)
				.a((com.google.android.gms.common.api.t) this)
				.a(com.google.android.gms.plus.d.c,
						com.google.android.gms.plus.f.a().a())
				.a(com.google.android.gms.games.c.c,
						com.google.android.gms.games.g.b().a()).b();
		// Connects automatically only for a user who signed in earlier; otherwise the client stays
		// idle until the sign-in button calls signIn.
		if (signedInByUser && client != null)
		{
			Log.d("ABNplay", "onStart() connect " + signedInByUser);
			client.b();
		}
	}

	/**
	 * Scores are sent here only when client.d() holds; otherwise the client is simply
	 * disconnected.
	 */
	@Override
	protected void onStop()
	{
		Log.d("ABNplay", "onStop()");
		super.onStop();
		if (client != null && client.d())
		{
			// submitScores runs before c.b and client.c(), since it uses the client that those two
			// calls release.
			submitScores();
			com.google.android.gms.games.c.b(client);
			client.c();
		}
		// A client still connecting, or one that failed, is disconnected too, as onStart builds a
		// new one.
		else if (client != null)
		{
			client.c();
		}
	}

	/**
	 * Releases the player created in onCreate.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mediaPlayer.release();
	}

	/**
	 * Syncs the checkmarks with the static flags each time the menu is prepared, so a flag changed
	 * by loadPrefs is shown without a toggle.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem menuMusic = menu.findItem(R.id.SubMnuOpcMusic);
		MenuItem menuAlert = menu.findItem(R.id.SubMnuOpcAlert);

		menuMusic.setChecked(musicOn);
		menuAlert.setChecked(alertOn);

		return true;

	}

	/**
	 * The View argument is ignored; the fragment replaces whatever is in android.R.id.content, the
	 * root of this activity's window.
	 */
	private void showSettingsFragment(View v)
	{
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.replace(android.R.id.content, new SettingsFragment());
		transaction.commit();
	}

	/**
	 * Returns true for every item handled here and defers any other id to the superclass so its
	 * handling still applies.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		boolean consumed = false;
		switch (mi.getItemId())
		{
		// Reads the version name of this package for the about text passed to b.a.
		case R.id.action_about:
			PackageInfo packageInfo = null;
			try
			{
				packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
			}
			catch (PackageManager.NameNotFoundException e1)
			{
				e1.printStackTrace();
			}
			com.google.a.a.a.b.a(
					this,
					"Example Studio 2014-2015 (c)\nVer. "
							+ packageInfo.versionName.toString()
							+ "\n \n Example Games\n \n "
							+ "blog.example/");
			clearSelection(null);
			consumed = true;
			break;
		case R.id.billGold:
			openBill();
			consumed = true;
			break;
		// The six leaderboard items differ only in the leaderboard id; each opens its screen with
		// request code 5001 when j() holds and shows the not-available message otherwise.
		case R.id.mnu_leaderboard_plusplaybasic:
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.j.a(client, (String) getResources()
						.getText(R.string.leaderboard_plusplaybasic)), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			consumed = true;
			break;
		case R.id.mnu_leaderboard_contador:
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.j.a(client, (String) getResources()
						.getText(R.string.leaderboard_counter)), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			consumed = true;
			break;
		case R.id.mnu_leaderboard_suma:
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.j.a(client, (String) getResources()
						.getText(R.string.leaderboard_adder)), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			consumed = true;
			break;
		case R.id.mnu_leaderboard_resta:
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.j.a(client, (String) getResources()
						.getText(R.string.leaderboard_subtraction_score)), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			consumed = true;
			break;
		case R.id.mnu_leaderboard_mux:
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.j.a(client, (String) getResources()
						.getText(R.string.leaderboard_multiplication)), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			consumed = true;
			break;
		case R.id.mnu_leaderboard_div:
			if (j())
			{
				startActivityForResult(com.google.android.gms.games.c.j.a(client, (String) getResources()
						.getText(R.string.leaderboard_division)), 5001);
			}
			else
				com.google.a.a.a.b
						.b(
								this,
								getString(R.string.achievements_not_available))
						.show();
			consumed = true;
			break;
		// Flips alertOn and the checkmark together, then saves ON or OFF, the same text loadPrefs
		// reads back.
		case R.id.SubMnuOpcAlert:
			if (alertOn)
			{
				mi.setChecked(false);
				alertOn = false;
			}
			else
			{
				alertOn = true;
				mi.setChecked(true);
			}
			if (alertOn)
				prefs.putString("KEY_ALERT_ON", "ON");
			else
				prefs.putString("KEY_ALERT_ON", "OFF");

			// Only the alert toggle opens the settings fragment afterwards; the music toggle does
			// not.
			showSettingsFragment(null);
			consumed = true;
			break;
		case R.id.SubMnuOpcMusic:
			if (musicOn)
			{
				mi.setChecked(false);
				musicOn = false;
			}
			else
			{
				musicOn = true;
				mi.setChecked(true);
			}
			// Only the flag and the stored text change here; nothing in this class starts or stops
			// mediaPlayer.
			if (musicOn)
				prefs.putString("KEY_MUSIC_ON", "ON");
			else
				prefs.putString("KEY_MUSIC_ON", "OFF");

			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(mi);
		}
		return consumed;
	}

	/**
	 * Order matters: the layout must be set before findViewById, and loadPrefs must run before
	 * anything reads prefs; each button gets this listener only when it exists in the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("ABNplay", "onCreate()");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_abnplay);
		findViewById(R.id.LayoutAbn)
				.setBackgroundResource(R.drawable.degradado_azul);
		
		l().b(0);

		// Replaces the default of 480 with the device's smallest width in dp.
		screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;

		// Toast
		inflater = getLayoutInflater();
		// The custom toast uses the inflated toast_layout with its text preset, centred and short;
		// it is stored in fields for later use.
		View toastLayout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) this.findViewById(R.id.toast_layout_root));
		toastText = (TextView) toastLayout.findViewById(R.id.textToast);
		toastText.setText("Fantastic!!");
		toast = new Toast(getApplicationContext());

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);

		// Initializing avatars vector
		initAvatars();
		// Initializing levels vectors
		initLevels();

		// Sound Music
		mediaPlayer = MediaPlayer.create(this, R.raw.melodia41);

		// Runs after the tables are built and before the limits are chosen, filling the static
		// progress and setting fields.
		loadPrefs();

		// Gold mode or normal
		if (goldMode)
		{
			countLimit = 100;
			sumLimit = 70;
			restaLimit = 50;
			muxLimit = 60;
			divLimit = 60;
		}
		else
		{
			countLimit = 80;
			sumLimit = 60;
			restaLimit = 45;
			muxLimit = 45;
			divLimit = 30;
		}

		// Started on every onCreate, so it opens above this screen each time this activity is
		// created.
		startActivity(new Intent(this,
				com.solsarix.abnplay.BienvenidaActivity.class));

		if (findViewById(R.id.button_sign_in) != null)
		{
			findViewById(R.id.button_sign_in).setOnClickListener(this);
		}
		if (findViewById(R.id.button_sign_out) != null)
		{
			findViewById(R.id.button_sign_out).setOnClickListener(this);
		}

		if (findViewById(R.id.buttonAchievements) != null)
		{
			findViewById(R.id.buttonAchievements).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonLeaderBoard) != null)
		{
			findViewById(R.id.buttonLeaderBoard).setOnClickListener(this);
		}

		if (findViewById(R.id.buttonMundoConteo) != null)
		{
			findViewById(R.id.buttonMundoConteo).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonMundoSuma) != null)
		{
			findViewById(R.id.buttonMundoSuma).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonMundoResta) != null)
		{
			findViewById(R.id.buttonMundoResta).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonMundoUpDown) != null)
		{
			findViewById(R.id.buttonMundoUpDown).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonMundoMux) != null)
		{
			findViewById(R.id.buttonMundoMux).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonMundoDiv) != null)
		{
			findViewById(R.id.buttonMundoDiv).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonPlusPlayBasic) != null)
		{
			findViewById(R.id.buttonPlusPlayBasic).setOnClickListener(this);
		}
		if (findViewById(R.id.buttonPlusPlayAdvance) != null)
		{
			findViewById(R.id.buttonPlusPlayAdvance).setOnClickListener(this);
		}

	}

	private void clearSelection(View v)
	{

	}

	/** Show a "sign in" bar where the user can sign in. */
	private void showSignInBar()
	{
		Log.d("ABNplay", "Showing sign in bar");
		findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.sign_out_bar).setVisibility(View.GONE);
	}

	/** Show the "sign out" bar, where the user can sign out. */
	private void showSignOutBar()
	{
		Log.d("ABNplay", "Showing sign out bar");
		findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
		findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
	}

	private void launchTask()
	{
		DataLoadTask asyncTask = new DataLoadTask(this);
		// With the listener set to this activity, the task's output reaches onResult, which only
		// logs it.
		asyncTask.listener = this;
		Log.d("ABNplay", "Launch");
		asyncTask.execute((Object[]) new String[] { "url", "url" });
	}

	// Fill Avatars
	private void initAvatars()
	{
		// Each entry pairs an icon resource, a colour and a background drawable; some icons
		// repeat, such as ico_mariposa at 8 and 13, ico_luna at 6 and 14 and ico_caracol at 2 and
		// 15.
		avatars = new Avatar[16];
		avatars[0] = new Avatar(R.drawable.ico_atomo, Color.WHITE,
				getResources().getDrawable(R.drawable.mar));
		avatars[1] = new Avatar(R.drawable.ico_calabaza, Color.YELLOW,
				getResources().getDrawable(R.drawable.campo1));
		avatars[2] = new Avatar(R.drawable.ico_caracol, Color.WHITE,
				getResources().getDrawable(R.drawable.stars_red));
		avatars[3] = new Avatar(R.drawable.ico_circulocolor, Color.GRAY,
				getResources().getDrawable(R.drawable.campo3));
		avatars[4] = new Avatar(R.drawable.ico_corazon, Color.CYAN,
				getResources().getDrawable(R.drawable.cielo2));
		avatars[5] = new Avatar(R.drawable.ico_gatita, Color.GRAY,
				getResources().getDrawable(R.drawable.galaxia1));
		avatars[6] = new Avatar(R.drawable.ico_luna, Color.WHITE,
				getResources().getDrawable(R.drawable.mapa1));
		avatars[7] = new Avatar(R.drawable.ico_manzana, Color.YELLOW,
				getResources().getDrawable(R.drawable.mar1));
		avatars[8] = new Avatar(R.drawable.ico_mariposa, Color.WHITE,
				getResources().getDrawable(R.drawable.campo2));
		avatars[9] = new Avatar(R.drawable.ico_musical, Color.YELLOW,
				getResources().getDrawable(R.drawable.mar));
		avatars[10] = new Avatar(R.drawable.ico_pajaro, Color.WHITE,
				getResources().getDrawable(R.drawable.mapa2));
		avatars[11] = new Avatar(R.drawable.ico_sol, Color.GRAY, getResources()
				.getDrawable(R.drawable.cielo2));
		avatars[12] = new Avatar(R.drawable.ico_tortuga, Color.WHITE,
				getResources().getDrawable(R.drawable.campo3));
		avatars[13] = new Avatar(R.drawable.ico_mariposa, Color.YELLOW,
				getResources().getDrawable(R.drawable.galaxia1));
		avatars[14] = new Avatar(R.drawable.ico_luna, Color.WHITE,
				getResources().getDrawable(R.drawable.mapa1));
		avatars[15] = new Avatar(R.drawable.ico_caracol, Color.WHITE,
				getResources().getDrawable(R.drawable.mar1));

	}

	// Fill Levels
	private void initLevels()
	{
		// Each block of ten follows one pattern: the second argument is true at positions 1 and 6,
		// the third is true for positions 5 to 9, the fourth equals the index, and only the fifth
		// and last arguments change between blocks.
		sumaLevels[0] = new LevelConfig(0, false, false, 0, 200, 0, 0, 10);
		sumaLevels[1] = new LevelConfig(0, true, false, 1, 200, 0, 0, 10);
		sumaLevels[2] = new LevelConfig(0, false, false, 2, 200, 0, 0, 15);
		sumaLevels[3] = new LevelConfig(0, false, false, 3, 200, 0, 0, 15);
		sumaLevels[4] = new LevelConfig(0, false, false, 4, 200, 0, 0, 20);
		sumaLevels[5] = new LevelConfig(0, false, true, 5, 200, 0, 0, 10);
		sumaLevels[6] = new LevelConfig(0, true, true, 6, 200, 0, 0, 10);
		sumaLevels[7] = new LevelConfig(0, false, true, 7, 200, 0, 0, 15);
		sumaLevels[8] = new LevelConfig(0, false, true, 8, 200, 0, 0, 15);
		sumaLevels[9] = new LevelConfig(0, false, true, 9, 200, 0, 0, 20);

		sumaLevels[10] = new LevelConfig(0, false, false, 10, 210, 0, 0, 20);
		sumaLevels[11] = new LevelConfig(0, true, false, 11, 210, 0, 0, 30);
		sumaLevels[12] = new LevelConfig(0, false, false, 12, 210, 0, 0, 40);
		sumaLevels[13] = new LevelConfig(0, false, false, 13, 210, 0, 0, 50);
		sumaLevels[14] = new LevelConfig(0, false, false, 14, 210, 0, 0, 60);
		sumaLevels[15] = new LevelConfig(0, false, true, 15, 210, 0, 0, 20);
		sumaLevels[16] = new LevelConfig(0, true, true, 16, 210, 0, 0, 30);
		sumaLevels[17] = new LevelConfig(0, false, true, 17, 210, 0, 0, 40);
		sumaLevels[18] = new LevelConfig(0, false, true, 18, 210, 0, 0, 50);
		sumaLevels[19] = new LevelConfig(0, false, true, 19, 210, 0, 0, 60);

		sumaLevels[20] = new LevelConfig(0, false, false, 20, 210, 0, 0, 70);
		sumaLevels[21] = new LevelConfig(0, true, false, 21, 210, 0, 0, 80);
		sumaLevels[22] = new LevelConfig(0, false, false, 22, 210, 0, 0, 90);
		sumaLevels[23] = new LevelConfig(0, false, false, 23, 210, 0, 0, 100);
		sumaLevels[24] = new LevelConfig(0, false, false, 24, 210, 0, 0, 120);
		sumaLevels[25] = new LevelConfig(0, false, true, 25, 210, 0, 0, 70);
		sumaLevels[26] = new LevelConfig(0, true, true, 26, 210, 0, 0, 80);
		sumaLevels[27] = new LevelConfig(0, false, true, 27, 210, 0, 0, 90);
		sumaLevels[28] = new LevelConfig(0, false, true, 28, 210, 0, 0, 100);
		sumaLevels[29] = new LevelConfig(0, false, true, 29, 210, 0, 0, 120);

		// From index 30 the fifth argument moves from 210 to 400, and the last one restarts at 10;
		// indices 0 to 9 use 200.
		sumaLevels[30] = new LevelConfig(0, false, false, 30, 400, 0, 0, 10);
		sumaLevels[31] = new LevelConfig(0, true, false, 31, 400, 0, 0, 15);
		sumaLevels[32] = new LevelConfig(0, false, false, 32, 400, 0, 0, 20);
		sumaLevels[33] = new LevelConfig(0, false, false, 33, 400, 0, 0, 25);
		sumaLevels[34] = new LevelConfig(0, false, false, 34, 400, 0, 0, 30);
		sumaLevels[35] = new LevelConfig(0, false, true, 35, 400, 0, 0, 10);
		sumaLevels[36] = new LevelConfig(0, true, true, 36, 400, 0, 0, 15);
		sumaLevels[37] = new LevelConfig(0, false, true, 37, 400, 0, 0, 20);
		sumaLevels[38] = new LevelConfig(0, false, true, 38, 400, 0, 0, 25);
		sumaLevels[39] = new LevelConfig(0, false, true, 39, 400, 0, 0, 30);

		sumaLevels[40] = new LevelConfig(0, false, false, 40, 400, 0, 0, 50);
		sumaLevels[41] = new LevelConfig(0, true, false, 41, 400, 0, 0, 50);
		sumaLevels[42] = new LevelConfig(0, false, false, 42, 400, 0, 0, 50);
		sumaLevels[43] = new LevelConfig(0, false, false, 43, 400, 0, 0, 50);
		sumaLevels[44] = new LevelConfig(0, false, false, 44, 400, 0, 0, 50);
		sumaLevels[45] = new LevelConfig(0, false, true, 45, 400, 0, 0, 50);
		sumaLevels[46] = new LevelConfig(0, true, true, 46, 400, 0, 0, 50);
		sumaLevels[47] = new LevelConfig(0, false, true, 47, 400, 0, 0, 50);
		sumaLevels[48] = new LevelConfig(0, false, true, 48, 400, 0, 0, 50);
		sumaLevels[49] = new LevelConfig(0, false, true, 49, 400, 0, 0, 50);

		sumaLevels[50] = new LevelConfig(0, false, false, 50, 400, 0, 0, 100);
		sumaLevels[51] = new LevelConfig(0, true, false, 51, 400, 0, 0, 100);
		sumaLevels[52] = new LevelConfig(0, false, false, 52, 400, 0, 0, 100);
		sumaLevels[53] = new LevelConfig(0, false, false, 53, 400, 0, 0, 100);
		sumaLevels[54] = new LevelConfig(0, false, false, 54, 400, 0, 0, 100);
		sumaLevels[55] = new LevelConfig(0, false, true, 55, 400, 0, 0, 100);
		sumaLevels[56] = new LevelConfig(0, true, true, 56, 400, 0, 0, 100);
		sumaLevels[57] = new LevelConfig(0, false, true, 57, 400, 0, 0, 100);
		sumaLevels[58] = new LevelConfig(0, false, true, 58, 400, 0, 0, 100);
		sumaLevels[59] = new LevelConfig(0, false, true, 59, 400, 0, 0, 100);

		sumaLevels[60] = new LevelConfig(0, false, false, 60, 400, 0, 0, 150);
		sumaLevels[61] = new LevelConfig(0, true, false, 61, 400, 0, 0, 150);
		sumaLevels[62] = new LevelConfig(0, false, false, 62, 400, 0, 0, 150);
		sumaLevels[63] = new LevelConfig(0, false, false, 63, 400, 0, 0, 150);
		sumaLevels[64] = new LevelConfig(0, false, false, 64, 400, 0, 0, 150);
		sumaLevels[65] = new LevelConfig(0, false, true, 65, 400, 0, 0, 150);
		sumaLevels[66] = new LevelConfig(0, true, true, 66, 400, 0, 0, 150);
		sumaLevels[67] = new LevelConfig(0, false, true, 67, 400, 0, 0, 150);
		sumaLevels[68] = new LevelConfig(0, false, true, 68, 400, 0, 0, 150);
		sumaLevels[69] = new LevelConfig(0, false, true, 69, 400, 0, 0, 150);

		// Resta
		restaLevels[0] = new LevelConfig(0, false, false, 0, 1210, 0, 0, 10);
		restaLevels[1] = new LevelConfig(0, true, false, 1, 1210, 0, 0, 10);
		restaLevels[2] = new LevelConfig(0, false, false, 2, 1210, 0, 0, 10);
		restaLevels[3] = new LevelConfig(0, false, false, 3, 1210, 0, 0, 10);
		restaLevels[4] = new LevelConfig(0, false, false, 4, 1210, 0, 0, 10);
		restaLevels[5] = new LevelConfig(0, false, true, 5, 1210, 0, 0, 10);
		restaLevels[6] = new LevelConfig(0, true, true, 6, 1210, 0, 0, 10);
		restaLevels[7] = new LevelConfig(0, false, true, 7, 1210, 0, 0, 10);
		restaLevels[8] = new LevelConfig(0, false, true, 8, 1210, 0, 0, 10);
		restaLevels[9] = new LevelConfig(0, false, true, 9, 1210, 0, 0, 10);

		restaLevels[10] = new LevelConfig(0, false, false, 10, 1210, 0, 0, 20);
		restaLevels[11] = new LevelConfig(0, true, false, 11, 1210, 0, 0, 25);
		restaLevels[12] = new LevelConfig(0, false, false, 12, 1210, 0, 0, 30);
		restaLevels[13] = new LevelConfig(0, false, false, 13, 1210, 0, 0, 35);
		restaLevels[14] = new LevelConfig(0, false, false, 14, 1210, 0, 0, 40);
		restaLevels[15] = new LevelConfig(0, false, true, 15, 1210, 0, 0, 20);
		restaLevels[16] = new LevelConfig(0, true, true, 16, 1210, 0, 0, 25);
		restaLevels[17] = new LevelConfig(0, false, true, 17, 1210, 0, 0, 30);
		// Restas mostly use 1210 as the fifth argument but switch to 1400 at indices 18 to 21 and
		// 30 to 39, and the last argument is not monotonic, for example 30 at index 32 and 10 at
		// index 33.
		restaLevels[18] = new LevelConfig(0, false, true, 18, 1400, 0, 0, 10);
		restaLevels[19] = new LevelConfig(0, false, true, 19, 1400, 0, 0, 10);
		restaLevels[20] = new LevelConfig(0, false, false, 20, 1400, 0, 0, 15);
		restaLevels[21] = new LevelConfig(0, true, false, 21, 1400, 0, 0, 15);
		restaLevels[22] = new LevelConfig(0, false, false, 22, 1210, 0, 0, 70);
		restaLevels[23] = new LevelConfig(0, false, false, 23, 1210, 0, 0, 80);
		restaLevels[24] = new LevelConfig(0, false, false, 24, 1210, 0, 0, 90);
		restaLevels[25] = new LevelConfig(0, false, true, 25, 1210, 0, 0, 50);
		restaLevels[26] = new LevelConfig(0, true, true, 26, 1210, 0, 0, 60);
		restaLevels[27] = new LevelConfig(0, false, true, 27, 1210, 0, 0, 70);
		restaLevels[28] = new LevelConfig(0, false, true, 28, 1210, 0, 0, 80);
		restaLevels[29] = new LevelConfig(0, false, true, 29, 1210, 0, 0, 90);
		restaLevels[30] = new LevelConfig(0, false, false, 30, 1400, 0, 0, 10);
		restaLevels[31] = new LevelConfig(0, true, false, 31, 1400, 0, 0, 20);
		restaLevels[32] = new LevelConfig(0, false, false, 32, 1400, 0, 0, 30);
		restaLevels[33] = new LevelConfig(0, false, false, 33, 1400, 0, 0, 10);
		restaLevels[34] = new LevelConfig(0, false, false, 34, 1400, 0, 0, 15);
		restaLevels[35] = new LevelConfig(0, false, true, 35, 1400, 0, 0, 20);
		restaLevels[36] = new LevelConfig(0, true, true, 36, 1400, 0, 0, 30);
		restaLevels[37] = new LevelConfig(0, false, true, 37, 1400, 0, 0, 15);
		restaLevels[38] = new LevelConfig(0, false, true, 38, 1400, 0, 0, 20);
		restaLevels[39] = new LevelConfig(0, false, true, 39, 1400, 0, 0, 25);
		restaLevels[40] = new LevelConfig(0, false, false, 40, 1210, 0, 0, 40);
		restaLevels[41] = new LevelConfig(0, true, false, 41, 1210, 0, 0, 50);
		restaLevels[42] = new LevelConfig(0, false, false, 42, 1210, 0, 0, 60);
		restaLevels[43] = new LevelConfig(0, false, false, 43, 1210, 0, 0, 70);
		restaLevels[44] = new LevelConfig(0, false, false, 44, 1210, 0, 0, 80);
		restaLevels[45] = new LevelConfig(0, false, true, 45, 1210, 0, 0, 40);
		restaLevels[46] = new LevelConfig(0, true, true, 46, 1210, 0, 0, 50);
		restaLevels[47] = new LevelConfig(0, false, true, 47, 1210, 0, 0, 60);
		restaLevels[48] = new LevelConfig(0, false, true, 48, 1210, 0, 0, 70);
		restaLevels[49] = new LevelConfig(0, false, true, 49, 1210, 0, 0, 80);

	}

	/**
	 * Reconnects through client.b() whatever the cause value is.
	 */
	@Override
	public void a(int cause)
	{
		// The connection to Google Play services was lost for some reason. We call connect()
		// to attempt to re-establish the connection or get a ConnectionResult that we can attempt
		// to resolve.
		Log.d("ABNplay", "onConnectionSuspended() called. Trying to reconnect.");
		client.b();
	}

	/**
	 * shouldResolve starts true, so the first failure is passed to b.a without a click; after
	 * that, a failure is acted on only after the sign-in button sets signInRequested again.
	 */
	@Override
	public void a(ConnectionResult result)
	{
		// Called whenever the API client fails to connect.
		Log.d("ABNplay", "onConnectionFailed() called, result: " + result);

		if (resolvingError)
		{
			// Already attempting to resolve an error.
			Log.d("ABNplay",
					"onConnectionFailed() ignoring connection failure; already resolving.");
			return;
		}
		else if (signInRequested || shouldResolve)
		{
			// Not in the process of resolving a connection failure, but we received
			// a signal to start connecting. Start resolving the failure.
			shouldResolve = false; // Don't automatically resolve future errors
									// unless the user initiates it.
			signInRequested = false; // Only resolve this request once.
			// The return value of b.a decides whether later failures are ignored until
			// onActivityResult clears the flag.
			resolvingError = com.google.a.a.a.b.a(this, client, result,
					RC_SIGN_IN, getString(R.string.signin_other_error));
		}

		// Show the "sign in" button
		showSignInBar();
	}

	/**
	 * Shows the sign-out bar first, then, only when j() holds, launches DataLoadTask, sends the
	 * stored counters and submits scores, in that order.
	 */
	@Override
	public void a(Bundle connectionHint)
	{
		// Called when we are connected. Update UI for connection status.
		Log.d("ABNplay",
				"onConnected() called. Sign in successful!");

		showSignOutBar();
		if (j())
		{
			launchTask();
			unlockAchievements();
			submitScores();
		}
	}

}
