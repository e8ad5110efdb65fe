/*
 * Countdown for MundoRestaActivity that redraws the timer and the current subtraction on each
 * tick. When it finishes while the activity is visible, it generates the next operation, resets
 * levelStartTime and, on timed levels, ends the streak. It then redraws the operation and calls
 * startCountDown. It writes the same activity fields as RestaUpdateThread, which also generates
 * operations once levelStartTime is older than timeLimit.
 */
package com.solsarix.abnplay;

import android.os.CountDownTimer;

class RestaTimer extends CountDownTimer {
    final MundoRestaActivity activity;

    RestaTimer(MundoRestaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.visible) {
            int[] displayedSums;
            // Type 1210 shows a two-number difference kept in sumResult; any other type shows one
            // number kept in inverseResult.
            if (ABNplay.restaLevels[ABNplay.restaLevel].getOperationType() == 1210) {
                displayedSums = activity.mundoView.generateDifferencePair(true);
                // A null pair keeps the previous one, so the display lines can still read
                // sumResult[0] and [1].
                if (displayedSums != null) {
                    activity.sumResult = displayedSums;
                }
            } else {
                activity.inverseResult = activity.mundoView.generateDifference(true);
            }
            // Restarting this clock keeps RestaUpdateThread from replacing the new operation
            // straight away because of the old start time.
            activity.levelStartTime = System.currentTimeMillis();
            if (ABNplay.restaLevels[ABNplay.restaLevel].isTimerActive()) {
                // Only timed levels end the streak when time runs out; a longer streak is first
                // saved as bestStreak.
                if (activity.streak > activity.bestStreak) {
                    activity.bestStreak = activity.streak;
                }
                activity.streak = 0;
                activity.updateTitle(ABNplay.restaLevel);
            }
        }
        // The label is redrawn even when the activity is not visible, from whatever sumResult or
        // inverseResult last held.
        if (ABNplay.restaLevels[ABNplay.restaLevel].getOperationType() == 1210) {
            // Index 1 is printed before index 0, so the pair reads as sumResult[1] - sumResult[0].
            activity.resultView.setText((String) activity.getResources().getText(R.string.Suma_Directa) + " " + String.valueOf(activity.sumResult[1]) + " - " + String.valueOf(activity.sumResult[0]));
        } else {
            activity.resultView.setText((String) activity.getResources().getText(R.string.Resta_Inversa) + String.valueOf(activity.inverseResult));
        }
        activity.startCountDown();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (ABNplay.restaLevels[ABNplay.restaLevel].isTimerActive()) {
            // millisUntilFinished / 1000 is integer division, so 2999 ms shows as "Time: 2".
            activity.timerView.setText("Time: " + millisUntilFinished / 1000 + "      Next Level to: " + ABNplay.restaLevels[ABNplay.restaLevel].getMaxResult());
        } else {
            activity.timerView.setText("Next Level to: " + ABNplay.restaLevels[ABNplay.restaLevel].getMaxResult());
        }
        if (ABNplay.restaLevels[ABNplay.restaLevel].getOperationType() == 1210) {
            activity.resultView.setText((String) activity.getResources().getText(R.string.Suma_Directa) + " " + String.valueOf(activity.sumResult[1]) + " - " + String.valueOf(activity.sumResult[0]));
        } else {
            activity.resultView.setText((String) activity.getResources().getText(R.string.Resta_Inversa) + String.valueOf(activity.inverseResult));
        }
    }
}
