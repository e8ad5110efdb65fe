/*
 * Replaces only SystemClock.sleep for tests that list this class in their @Config shadows; every
 * other clock call stays with ShadowPausedSystemClock.
 */
package com.solsarix.abnplay;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host set-up: Robolectric's SystemClock.sleep moves its virtual clock instead of sleeping, so the
 * game's tick threads would spin. This sleeps for real, as a device does, through interrupts; the
 * rest of the clock stays Robolectric's.
 */
@Implements(SystemClock.class)
public class RealSleepShadow extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long ms) {
		long end = System.currentTimeMillis() + ms;
		boolean interrupted = false;
		long left;
		// Loops on the wall time left, because an interrupt ends Thread.sleep early; the interrupt
		// is remembered and the full delay still runs.
		while ((left = end - System.currentTimeMillis()) > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		// Puts the interrupt flag back so the calling thread still sees it after the sleep, as
		// SystemClock.sleep does on a device.
		if (interrupted)
			Thread.currentThread().interrupt();
	}
}
