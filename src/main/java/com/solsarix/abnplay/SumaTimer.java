/*
 * Countdown for MundoSumaActivity that redraws the timer and the current addition on each tick.
 * When it finishes while the activity is active, it turns the round's correct answers into a
 * per-minute rate and keeps the best one. It also generates the next operation, resets
 * lastTouchTime and, on timed levels, ends the streak. It then redraws the operation and calls
 * restartTimer. SumaUpdateThread writes the same fields when lastTouchTime is older than
 * timeLimitMs.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;

class SumaTimer extends CountDownTimer {
    final MundoSumaActivity activity;

    SumaTimer(MundoSumaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.active) {
            // Scale the correct answers of this round to a per-minute rate
            activity.roundCorrect = (int) ((60 * 1000 * activity.roundCorrect) / activity.timeLimitMs);
            // For example, 5 correct in a 20000 ms round gives 60000 * 5 / 20000 = 15 per minute;
            // maxMinute keeps the highest rate seen.
            if (activity.roundCorrect > activity.maxMinute) {
                activity.maxMinute = activity.roundCorrect;
            }
            // Cleared so the next round's rate counts only its own answers.
            activity.roundCorrect = 0;
            int[] displayedSums;
            // Type 400 shows one number in inverseSum; type 200 takes a pair from
            // generateSmallSumPair and other types from generateSumPair.
            if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 400) {
                activity.inverseSum = activity.mundoView.generateSum(true);
            } else {
                if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 200) {
                    displayedSums = activity.mundoView.generateSmallSumPair(true);
                } else {
                    displayedSums = activity.mundoView.generateSumPair(true);
                }
                // A null pair leaves the previous directSums in place, which the display lines
                // below still index.
                if (displayedSums != null) {
                    activity.directSums = displayedSums;
                }
            }
            // Resetting this time stops SumaUpdateThread from replacing the new operation at once
            // because of the old touch time.
            activity.lastTouchTime = System.currentTimeMillis();
            // Only timed levels end the streak when time runs out; a longer streak is first saved
            // as bestStreak.
            if (ABNplay.sumaLevels[ABNplay.sumaLevel].isTimerActive()) {
                if (activity.streak > activity.bestStreak) {
                    activity.bestStreak = activity.streak;
                }
                activity.streak = 0;
                activity.updateTitle(ABNplay.sumaLevel);
            }
        }
        // The label is redrawn even when the activity is inactive, from the last inverseSum or
        // directSums.
        if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 400) {
            activity.resultText.setText((String) activity.getResources().getText(R.string.Suma_Inversa) + String.valueOf(activity.inverseSum));
        } else {
            // The pair reads as directSums[0] + directSums[1].
            activity.resultText.setText((String) activity.getResources().getText(R.string.Suma_Directa) + " " + String.valueOf(activity.directSums[0]) + " + " + String.valueOf(activity.directSums[1]));
        }
        activity.restartTimer();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (ABNplay.sumaLevels[ABNplay.sumaLevel].isTimerActive()) {
            // millisUntilFinished / 1000 is integer division, so 4500 ms shows as "Time: 4".
            activity.timerText.setText("Time: " + millisUntilFinished / 1000 + "      Next Level to: " + ABNplay.sumaLevels[ABNplay.sumaLevel].getMaxResult());
        } else {
            activity.timerText.setText("Next Level to: " + ABNplay.sumaLevels[ABNplay.sumaLevel].getMaxResult());
        }
        if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 400) {
            activity.resultText.setText((String) activity.getResources().getText(R.string.Suma_Inversa) + String.valueOf(activity.inverseSum));
        } else {
            activity.resultText.setText((String) activity.getResources().getText(R.string.Suma_Directa) + " " + String.valueOf(activity.directSums[0]) + " + " + String.valueOf(activity.directSums[1]));
        }
    }
}
