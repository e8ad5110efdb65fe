/*
 * Dialog button handler for the end of play: it shows a toast with the total score and the earned
 * points, calls updateHighScore on the activity and then sets its restActive flag.
 */
package com.solsarix.abnplay;

import android.content.DialogInterface;

class PlusPlayNoMoreOpsListener implements DialogInterface.OnClickListener {
    final PlusPlayBasicActivity activity;

    PlusPlayNoMoreOpsListener(PlusPlayBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.toastText.setText(activity.getResources().getString(R.string.NoMoreOperations) + "!! \n" +
                activity.getResources().getString(R.string.Earned) + " " + String.valueOf(activity.totalScore) + " " + activity.getResources().getString(R.string.Points) + " !!");
        activity.tipToast.show();
        activity.updateHighScore();
        // The flag is set last, after the toast and the high score update.
        activity.restActive = true;
    }
}
