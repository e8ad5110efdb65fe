/*
 * Base class for the world and menu tests, run under Robolectric with RealSleepShadow. Before each
 * test it sets every static game setting back to a known value, tells the media player shadow the
 * sounds exist and records each player made; after each test it closes every activity opened
 * through open. Tests move forward by real sleeps (touchAfter) so tick threads run, and by the
 * main looper's clock (idle) so posted and delayed work runs. A touch lands at the centre of a
 * tile found from its index, and leaveAndComeBack and tickers check that a world's tick thread
 * stops and restarts with the activity.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Host set-up shared by the tests: fresh static game state, sound the host can play, real sleeps
 * for the tick threads, and the steps a player takes (open the menu, tap a world, touch a tile).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepShadow.class)
public abstract class GameTestSupport {
	/**
	 * Controllers that closeAll closes; leaveAndComeBack removes the one it closes itself so it is
	 * not destroyed twice.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	/**
	 * Every MediaPlayer created during the test, in creation order, filled by the create listener;
	 * the last one is taken as the open world's music.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/**
	 * Static fields keep their values from one test to the next, so each one the games read is set
	 * here; tests change them after this runs, e.g. goldMode = true. The media provider gives
	 * every source a 60000 ms length and no prepare delay.
	 */
	@Before
	public void freshGame() {
		// A device decodes the melodies; here the host is told they exist.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ABNplay.goldMode = false;
		ABNplay.signedInByUser = false;
		ABNplay.musicOn = true;
		ABNplay.alertOn = false;
		ABNplay.restaLevel = 0;
		ABNplay.continueCount = 0;
		ABNplay.sumaLevel = 0;
		// 500 ms touch intervals, which the 550 ms wait in touch is chosen to pass; openAt lowers
		// the counting one to 0.
		MundoContadorActivity.touchDelayMillis = 500;
		MundoSumaActivity.touchDelayMs = 500;
		MundoRestaActivity.touchIntervalMs = 500;
		MundoMuxActivity.touchDelay = 500;
		MundoMuxActivity.levelIndex = 0;
		MundoDivisionActivity.touchDelay = 500;
		MundoDivisionActivity.currentLevel = 0;
		ABNplay.muxLevel = 0;
		ABNplay.divLevel = 0;
		// Clears the achievements and scores the Play Games tests read, and calls
		// com.a.a.a.a.d.setPaid(false) so a purchase stays unpaid unless a test sets it.
		com.google.android.gms.games.c.g.achievements.clear();
		com.google.android.gms.games.c.j.scores.clear();
		com.a.a.a.a.d.setPaid(false);
	}

	@After
	public void closeAll() {
		// Stops the worlds' tick threads.
		for (ActivityController<?> controller : opened)
			controller.pause().stop().destroy();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, the same store the app opens under
		// AppPreferences.preferencesName.
		return RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.preferencesName, 0);
	}

	static void save(String key, String value) {
		// commit writes at once, so a world or menu launched next reads the value.
		prefs().edit().putString(key, value).commit();
	}

	static String saved(String key) {
		// A missing key reads as "NOTHING", so an unsaved key fails a comparison with an expected
		// value instead of giving null.
		return prefs().getString(key, "NOTHING");
	}

	ABNplay launchMenu() {
		// setup runs create, start, post-create and resume and makes the window visible, so the
		// menu is fully on screen.
		ActivityController<ABNplay> controller = Robolectric.buildActivity(ABNplay.class).setup();
		return controller.get();
	}

	/** Taps a main menu button and opens the activity it starts. */
	<T extends Activity> ActivityController<T> open(Activity from, int buttonId, Class<T> world) {
		return open(from, () -> from.findViewById(buttonId).performClick(), world);
	}

	/** Takes a step on from, which must start world, and opens the activity it starts. */
	<T extends Activity> ActivityController<T> open(Activity from, Runnable step, Class<T> world) {
		// Drains intents started earlier, such as the welcome screen the menu starts, so the next
		// one read is the one step starts.
		while (shadowOf(from).getNextStartedActivity() != null) {
		}
		step.run();
		// If step starts nothing the intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(world.getName(), intent.getComponent().getClassName());
		// The world is built from the intent actually started, so it sees any extras the menu put
		// in.
		ActivityController<T> controller = Robolectric.buildActivity(world, intent).setup();
		opened.add(controller);
		return controller;
	}

	/** Lets the given time pass on the main thread's clock. */
	static void idle(long ms) {
		// Advances only the looper's clock; threads waiting on real time are not moved by it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Touches the board's tile at index, once the screens' 500 ms touch interval has passed. */
	static void touch(ViewMundo board, int index) {
		// 550 ms is 50 ms past the 500 ms freshGame gives each world.
		touchAfter(board, index, 550);
	}

	/** Touches the board's tile at index after waiting ms of real time. */
	static void touchAfter(ViewMundo board, int index, long ms) {
		touchAfter(board, index, ms, MotionEvent.ACTION_DOWN);
	}

	/** Sends the touch action (a press, move or lift) at the board's tile at index after ms. */
	static void touchAfter(ViewMundo board, int index, long ms, int action) {
		// Real time passes here, so threads that sleep, such as the tick threads, get to run.
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Runs what those threads posted to the main thread before the touch arrives.
		shadowOf(Looper.getMainLooper()).idle();
		// Tiles are laid out row by row, with columns = screenWidth / tileWidth rounded down; e.g.
		// width 480 and tileWidth 120 give 4 columns, and index 6 is column 2, row 1, so x = 240 +
		// 60 = 300 and y = tileHeight + tileHeight / 2.
		int columns = board.screenWidth / board.tileWidth;
		int x = board.tileWidth * (index % columns) + board.tileWidth / 2;
		int y = board.tileHeight * (index / columns) + board.tileHeight / 2;
		// Down time and event time are both now; the final 0 is the meta state, with no keys held.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		board.dispatchTouchEvent(event);
		// Recycled because obtain takes the event from a shared pool.
		event.recycle();
	}

	/** The index of the first active tile holding number, or -1. */
	static int tileWith(ViewMundo board, int number) {
		// Inactive tiles are skipped, so only a tile the board still has in play is returned.
		for (int i = 0; i < board.tiles.size(); i++)
			if (board.tiles.get(i).isActive() && board.tiles.get(i).getNumber() == number)
				return i;
		return -1;
	}

	/** Indices of two active tiles, neither 0, whose numbers give result under op; or null. */
	static int[] pairFor(ViewMundo board, int result, java.util.function.IntBinaryOperator op) {
		for (int i = 0; i < board.tiles.size(); i++)
			for (int j = 0; j < board.tiles.size(); j++) {
				BouncingSprite a = board.tiles.get(i), b = board.tiles.get(j);
				// Nonzero numbers keep the division operator away from % 0, and a must not already
				// equal result, so a single tile is not taken for the pair; the first match in
				// order of i, then j, is returned.
				if (i != j && a.isActive() && b.isActive() && a.getNumber() != 0 && b.getNumber() != 0
						&& a.getNumber() != result && op.applyAsInt(a.getNumber(), b.getNumber()) == result)
					return new int[] { i, j };
			}
		return null;
	}

	/** The index of the first tile not holding number. */
	static int tileWithout(ViewMundo board, int number) {
		// Active or not, any tile whose number differs counts; -1 only when every tile holds
		// number.
		for (int i = 0; i < board.tiles.size(); i++)
			if (board.tiles.get(i).getNumber() != number)
				return i;
		return -1;
	}

	/**
	 * Leaves the open world for another app and comes back, turns its music off and on from the
	 * menu, and closes it: the board's tick thread ends while away and a new one runs on return,
	 * the help shows in the world's window, the melody plays again, and closing releases it.
	 */
	void leaveAndComeBack(ActivityController<? extends Activity> world) {
		Activity game = world.get();
		// The world made its player last, so the last one created is its music.
		MediaPlayer music = players.get(players.size() - 1);
		// A device refuses a player call made in the wrong state.
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// One tick thread while the world is in front; pause and stop must end it.
		assertEquals(1, tickers(game));
		world.pause().stop();
		assertEquals(0, tickers(game));
		// Resuming must start a new thread; 200 ms of looper time lets the posted start-up work
		// run.
		world.start().resume();
		idle(200);
		assertEquals(1, tickers(game));
		assertTrue(music.isPlaying());
		// The help popup must be attached to this world's window, through the decor view's token.
		PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(game.getWindow().getDecorView().getWindowToken(),
				((WindowManager.LayoutParams) help.getContentView().getRootView().getLayoutParams()).token);

		// The music menu item is a toggle: the first click stops the melody and the second starts
		// it again.
		shadowOf(game).clickMenuItem(R.id.SubMnuOpcMusic);
		assertFalse(music.isPlaying());
		shadowOf(game).clickMenuItem(R.id.SubMnuOpcMusic);
		assertTrue(music.isPlaying());

		// Removed first so that closeAll does not close it a second time.
		opened.remove(world);
		world.pause().stop().destroy();
		// Destroying the world must release the player, leaving it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	/** How many of game's board tick threads are running, once those told to end have ended. */
	static int tickers(Activity game) {
		int running = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Maps each tick-thread class to the activity it was made for; any other thread maps
			// to null and is skipped.
			Activity owner = thread instanceof ContadorTickThread ? ((ContadorTickThread) thread).activity
					: thread instanceof SumaUpdateThread ? ((SumaUpdateThread) thread).activity
					: thread instanceof RestaUpdateThread ? ((RestaUpdateThread) thread).activity
					: thread instanceof MuxRefreshThread ? ((MuxRefreshThread) thread).activity
					: thread instanceof DivisionTickThread ? ((DivisionTickThread) thread).activity : null;
			if (owner != game)
				continue;
			try {
				// Waits up to 300 ms for a thread already told to end, so only threads still alive
				// after that are counted.
				thread.join(300);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			if (thread.isAlive())
				running++;
		}
		return running;
	}
}
