/*
 * Drives MundoMuxActivity's board from a background loop. While the activity is active, each pass
 * moves the tiles. Once more than maxTime ms have passed since lastScoreTime, it replaces the
 * current problem, using a product target for operation type 2200 or an operand pair for 2100, and
 * then resets lastScoreTime.
 */
package com.solsarix.abnplay;

import android.os.SystemClock;

/**
 * Polls every 50 ms and only does work while activity.active is true, until it is interrupted.
 */
class MuxRefreshThread extends Thread {
    final MundoMuxActivity activity;

    public MuxRefreshThread(MundoMuxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            if (activity.active) {
                activity.mundoView.moveTiles();
                long now = System.currentTimeMillis();
                if (now - activity.lastScoreTime > activity.maxTime) {
                    if (MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getOperationType() == 2200) {
                        activity.invertResult = activity.mundoView.generateProduct(true);
                    } else {
                        int[] operands = null;
                        if (MundoMuxActivity.levels[MundoMuxActivity.levelIndex].getOperationType() == 2100) {
                            operands = activity.mundoView.generateProductPair(true);
                        }
                        // A null pair, or any other operation type, keeps the previous operands
                        // but still restarts the clock.
                        if (operands != null) {
                            activity.sumResult = operands;
                        }
                    }
                    activity.lastScoreTime = System.currentTimeMillis();
                }
            }
            SystemClock.sleep(50);
        }
    }
}
