package com.solsarix.abnplay;

import android.os.SystemClock;

/**
 * Background loop that moves to the next addition whenever lastTouchTime is older than
 * timeLimitMs. It ends once interrupted and does nothing while the activity is inactive.
 */
class SumaUpdateThread extends Thread {
    final MundoSumaActivity activity;

    public SumaUpdateThread(MundoSumaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polls every 50 ms and moves to the next operation once the time limit has passed
        while (!isInterrupted()) {
            if (activity.active) {
                activity.mundoView.moveTiles();
                if (System.currentTimeMillis() - activity.lastTouchTime > activity.timeLimitMs) {
                    int[] displayedSums;
                    // Same operation-type choice as SumaTimer.onFinish, but without scoring or
                    // streak changes.
                    if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 400) {
                        activity.inverseSum = activity.mundoView.generateSum(true);
                    } else {
                        if (ABNplay.sumaLevels[ABNplay.sumaLevel].getOperationType() == 200) {
                            displayedSums = activity.mundoView.generateSmallSumPair(true);
                        } else {
                            displayedSums = activity.mundoView.generateSumPair(true);
                        }
                        if (displayedSums != null) {
                            activity.directSums = displayedSums;
                        }
                    }
                    activity.lastTouchTime = System.currentTimeMillis();
                }
            }
            // Sleeps even while inactive, so the loop never spins without a pause.
            SystemClock.sleep(50);
        }
    }
}
