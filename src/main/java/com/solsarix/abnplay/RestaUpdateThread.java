package com.solsarix.abnplay;

import android.os.SystemClock;

/**
 * Background loop that advances the operation whenever lastAnswerTime is older than timeLimitMs,
 * separately from the countdown. It never exits.
 */
class RestaUpdateThread extends Thread {
    final MundoRestaActivity activity;

    public RestaUpdateThread(MundoRestaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polls every 50 ms and moves to the next operation once the time limit has passed
        while (true) {
            if (activity.active) {
                activity.mundoView.tick();
                if (System.currentTimeMillis() - activity.lastAnswerTime > activity.timeLimitMs) {
                    int[] displayedSums;
                    if (ABNplay.sumaLevels[ABNplay.pendingRounds].getOperationType() == 1210) {
                        displayedSums = activity.mundoView.nextDirectPair(true);
                        if (displayedSums != null) {
                            activity.directSums = displayedSums;
                        }
                    } else {
                        activity.inverseResult = activity.mundoView.nextInverseResult(true);
                    }
                    activity.lastAnswerTime = System.currentTimeMillis();
                }
            }
            // Sleeps even while inactive, so the loop never spins without a pause.
            SystemClock.sleep(50);
        }
    }
}
