/*
 * Checks the main menu: the welcome screen it starts, which world buttons its saved profiles
 * enable, and gold mode's title and limits. It also checks the pulse of the Plus Play Basic button
 * on resume, the music and alert settings kept in preferences, and the about and coming-soon
 * dialogs.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainMenuTest extends GameTestSupport {

	@Test
	public void startShowsWelcomeThenUnlocksWorldsFromSavedProfiles() {
		// With a counting profile of 2 and an addition profile of 3, the first three worlds open
		// while multiplication and division stay shut.
		save("PROFILE_CONTADOR", "2");
		save("PROFILE_SUMA", "3");
		ABNplay menu = launchMenu();

		// The menu starts the welcome screen itself, and the screen is built from that intent.
		Intent welcome = shadowOf(menu).getNextStartedActivity();
		assertEquals(BienvenidaActivity.class.getName(), welcome.getComponent().getClassName());
		BienvenidaActivity screen = Robolectric.buildActivity(BienvenidaActivity.class, welcome).setup().get();
		// 3500 ms covers the 3000 ms the timer is given, so the bar is full and the screen is
		// closing.
		idle(3500);
		assertEquals(100, ((ProgressBar) screen.progressBar).getProgress());
		assertTrue(screen.isFinishing());

		assertEnabled(menu, R.id.buttonMundoConteo, true);
		assertEnabled(menu, R.id.buttonMundoSuma, true);
		assertEnabled(menu, R.id.buttonMundoResta, true);
		assertEnabled(menu, R.id.buttonMundoMux, false);
		assertEnabled(menu, R.id.buttonMundoDiv, false);
		assertEnabled(menu, R.id.buttonPlusPlayBasic, true);
		assertEquals("ABNplay", menu.getTitle().toString());
	}

	@Test
	public void eachWorldNeedsTheProfileOfTheOneBefore() {
		// Each world's button follows the previous world's profile alone: counting 1 is too low
		// for addition and addition 2 too low for subtraction, while subtraction 3 opens
		// multiplication and multiplication 3 opens division.
		save("PROFILE_CONTADOR", "1");
		save("PROFILE_SUMA", "2");
		save("PROFILE_RESTA", "3");
		save("KEY_PROFILE_MUX", "3");
		ABNplay menu = launchMenu();
		assertEnabled(menu, R.id.buttonMundoSuma, false);
		assertEnabled(menu, R.id.buttonMundoResta, false);
		assertEnabled(menu, R.id.buttonMundoMux, true);
		assertEnabled(menu, R.id.buttonMundoDiv, true);
	}

	@Test
	public void goldModeRetitlesTheMenuAndRaisesTheLimits() {
		// Set before launch, so the menu applies gold while it starts.
		ABNplay.goldMode = true;
		ABNplay menu = launchMenu();
		assertEquals("ABNplay GOLD", menu.getTitle().toString());
		assertEquals(100, ABNplay.countLimit);
		assertEquals(60, ABNplay.divLimit);
	}

	@Test
	public void resumePulsesThePlusPlayBasicButton() throws InterruptedException {
		ABNplay menu = launchMenu();
		// Real time lets ResumeThread run and post the timer; then 800 ms of looper time shows the
		// button scaled to 1.2.
		Thread.sleep(300);
		idle(800);
		assertEquals(1.2f, menu.findViewById(R.id.buttonPlusPlayBasic).getScaleX(), 0.001f);
		// After 25 s of looper time the pulse is over and the scale is back to 1.
		idle(25000);
		assertEquals(1f, menu.findViewById(R.id.buttonPlusPlayBasic).getScaleX(), 0.001f);
	}

	@Test
	public void musicAndAlertTogglesAreSavedAndReadBack() {
		ActivityController<ABNplay> controller = Robolectric.buildActivity(ABNplay.class).setup();
		ABNplay menu = controller.get();
		assertTrue(ABNplay.musicOn);
		// freshGame set alertOn to false, so true here shows that launch set it from preferences
		// with nothing saved.
		assertTrue(ABNplay.alertOn);

		// Each item flips its setting and saves OFF.
		shadowOf(menu).clickMenuItem(R.id.SubMnuOpcMusic);
		shadowOf(menu).clickMenuItem(R.id.SubMnuOpcAlert);
		assertEquals("OFF", saved("KEY_MUSIC_ON"));
		assertEquals("OFF", saved("KEY_ALERT_ON"));
		// Runs the posted fragment work, after which a SettingsFragment fills the content view.
		idle(0);
		assertTrue(menu.getFragmentManager().findFragmentById(android.R.id.content) instanceof SettingsFragment);

		// Setting both back to true shows that the next launch reads OFF from preferences.
		ABNplay.musicOn = true;
		ABNplay.alertOn = true;
		launchMenu();
		assertFalse(ABNplay.musicOn);
		assertFalse(ABNplay.alertOn);
	}

	@Test
	public void aboutShowsTheVersionAndAdvanceIsComingSoon() {
		ABNplay menu = launchMenu();
		shadowOf(menu).clickMenuItem(R.id.action_about);
		assertTrue(dialogText().contains("Ver. 1.0"));

		// The Advance button only shows a coming-soon dialog.
		menu.findViewById(R.id.buttonPlusPlayAdvance).performClick();
		assertEquals("¡¡Pronto disponible!!", dialogText());
	}

	static String dialogText() {
		// Reads the message view of the latest dialog; this fails if no AlertDialog was shown.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * A disabled button is also drawn at half opacity, an enabled one at full.
	 */
	static void assertEnabled(ABNplay menu, int id, boolean enabled) {
		View button = menu.findViewById(id);
		assertEquals(enabled, button.isEnabled());
		assertEquals(enabled ? 1f : 0.5f, button.getAlpha(), 0.001f);
	}
}
