/*
 * Dialog button handler that trades 100 coins for 10 attempts on the PlusPlayBasicActivity,
 * refreshes its coin label and counts one more extra purchase.
 */
package com.solsarix.abnplay;

import android.content.DialogInterface;

class PlusPlayCoinsListener implements DialogInterface.OnClickListener {
    final PlusPlayBasicActivity activity;

    PlusPlayCoinsListener(PlusPlayBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Attempts are set to 10, not added to those left.
        activity.attemptsLeft = 10;
        activity.coinCount -= 100;
        activity.coinsView.setText(activity.getResources().getString(R.string.Coins) + " " + String.valueOf(activity.coinCount));
        ++activity.extraPurchases;
    }
}
