/*
 * Moves the welcome activity's progress bar forward by progressInterval on every tick. When the
 * countdown ends it adds one last step, hides the bar and closes the activity. It writes the
 * activity's progress field directly.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

class BienvenidaTimer extends CountDownTimer {
	final BienvenidaActivity activity;

	BienvenidaTimer(BienvenidaActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.progress += activity.progressInterval;
		activity.progressBar.setProgress(activity.progress);
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.finish();

	}

	@Override
	public void onTick(long millisUntilFinished) {
		Log.v("Log_tag", "Tick of Progress" + activity.progress
				+ millisUntilFinished);
		activity.progress += activity.progressInterval;
		activity.progressBar.setProgress(activity.progress);

	}

}
