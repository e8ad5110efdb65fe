package com.solsarix.abnplay;

import android.os.SystemClock;

/**
 * Background loop that advances the operation whenever levelStartTime is older than timeLimit,
 * separately from the countdown. It ends once interrupted.
 */
class RestaUpdateThread extends Thread {
    final MundoRestaActivity activity;

    public RestaUpdateThread(MundoRestaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polls every 50 ms and moves to the next operation once the time limit has passed
        while (!isInterrupted()) {
            if (activity.visible) {
                activity.mundoView.moveTiles();
                if (System.currentTimeMillis() - activity.levelStartTime > activity.timeLimit) {
                    int[] displayedSums;
                    if (ABNplay.restaLevels[ABNplay.restaLevel].getOperationType() == 1210) {
                        displayedSums = activity.mundoView.generateDifferencePair(true);
                        if (displayedSums != null) {
                            activity.sumResult = displayedSums;
                        }
                    } else {
                        activity.inverseResult = activity.mundoView.generateDifference(true);
                    }
                    activity.levelStartTime = System.currentTimeMillis();
                }
            }
            // Sleeps even while inactive, so the loop never spins without a pause.
            SystemClock.sleep(50);
        }
    }
}
