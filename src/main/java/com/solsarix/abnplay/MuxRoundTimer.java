/*
 * Counts down one round of MundoMuxActivity: each tick refreshes the timer and problem text, and
 * the finish records per-minute statistics, deals a new problem by operation type, then restarts
 * the countdown.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;

class MuxRoundTimer extends CountDownTimer {

	final MundoMuxActivity activity;

	MuxRoundTimer(final MundoMuxActivity a, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = a;
	}

	@Override
	public void onFinish() {
		int [] p1 =null;
		if (activity.active) {
			// scale the count to a per-minute rate
			activity.sessionStreak = (int) (60000 * activity.sessionStreak / activity.timeLimit);
			if (activity.sessionStreak > activity.maxMinute) {
				activity.maxMinute = activity.sessionStreak;
			}
			activity.sessionStreak = 0;

			// Type 2200 gets a single value in invertResult; type 2100 gets a pair in sumResult.
			if(MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getOperationType() == 2200){
				activity.invertResult = activity.mundoView.generateProduct(true);
			}else{
				if(MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getOperationType() == 2100){
					p1 =activity.mundoView.generateProductPair(true);
				}
				// For any other type p1 stays null, so the previous pair is kept.
				if (p1 != null) {
					activity.sumResult = p1;
				}
			}

			activity.lastScoreTime = System.currentTimeMillis();
			// The streak is reset, after updating bestStreak, only on levels with an active timer.
			if (MundoMuxActivity.levels[MundoMuxActivity.levelIndex].isTimerActive()) {
				if (activity.streak > activity.bestStreak) {
					activity.bestStreak = activity.streak;
				}
				activity.streak = 0;
				activity.updateTitle(MundoMuxActivity.levelIndex);
			}
		}

		// Runs even when inactive; non-2200 levels need sumResult holding at least two values or
		// this throws.
		if(MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getOperationType() == 2200){
			activity.resultText.setText((String) activity.getResources().getText(R.string.MUX_INVERT)+ String.valueOf(activity.invertResult));
		}else{
			activity.resultText.setText((String) activity.getResources().getText(R.string.Suma_Directa)+ " " + String.valueOf(activity.sumResult[0])+" x "+String.valueOf(activity.sumResult[1]));
		}


		activity.restartCountdown();
	}

	@Override
	public void onTick(final long millisUntilFinished) {

		if (MundoMuxActivity.levels[MundoMuxActivity.levelIndex].isTimerActive()) {
			// millisUntilFinished / 1000 truncates, so 2999 ms shows as 2.
			activity.timerText.setText("Time: " + millisUntilFinished / 1000 + "      Next Level to: " + MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getMaxResult());
		} else {
			activity.timerText.setText("Next Level to: " + MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getMaxResult());
		}

		if(MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getOperationType() == 2200){
			activity.resultText.setText((String) activity.getResources().getText(R.string.MUX_INVERT)+String.valueOf(activity.invertResult));
		}else{
			activity.resultText.setText((String) activity.getResources().getText(R.string.Suma_Directa)+ " " + String.valueOf(activity.sumResult[0])+" x "+ String.valueOf(activity.sumResult[1]));
		}
	}
}
