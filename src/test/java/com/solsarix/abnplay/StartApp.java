/*
 * Runs as one JUnit test under Robolectric with RealSleepShadow, so the app's sleeping threads
 * wait in real time; it asserts nothing and only prints the title and the menu buttons.
 */
package com.solsarix.abnplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host here: launches ABNplay through its launcher intent, as a device
 * would, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepShadow.class)
public class StartApp {

	@Test
	public void start() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager for the app's own package, so it opens
		// whatever the manifest names as launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start, resume and becoming visible, so the
		// menu is laid out before it is read.
		Activity activity = Robolectric.buildActivity(ABNplay.class, launch).setup().get();
		System.out.println("Title: " + activity.getTitle());
		LinearLayout menu = (LinearLayout) activity.findViewById(R.id.LayoutAbn);
		for (int i = 0; i < menu.getChildCount(); i++) {
			View child = menu.getChildAt(i);
			// Only visible Button children of LayoutAbn are printed, each with its enabled state;
			// other views are skipped.
			if (child instanceof Button && child.getVisibility() == View.VISIBLE)
				System.out.println("  [" + ((Button) child).getText() + "] "
						+ (child.isEnabled() ? "enabled" : "disabled"));
		}
	}
}
