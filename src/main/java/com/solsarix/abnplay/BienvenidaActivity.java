/*
 * Shows a horizontal progress bar running from 0 to 100 as the whole screen. It then starts a
 * BienvenidaTimer given this activity, 3000 ms and 300 ms.
 */
package com.solsarix.abnplay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The welcome screen: a progress bar that BienvenidaTimer fills before it closes the screen.
 */
public class BienvenidaActivity extends Activity {
	int progress = 0;
	int progressInterval = 10;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		setContentView(progressBar);
		// The timer gets this screen to fill and close; MainMenuTest finds the bar at 100 and the
		// screen finishing after 3500 ms.
		new BienvenidaTimer(this, 3000, 300).start();
	}
}
