/*
 * Shows the stored PopupWindow centred over the anchor view's window when run, so posting it to a
 * Handler delays the display until the Handler runs it.
 */
package com.solsarix.abnplay;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class ShowPopupRunnable implements Runnable {
    final MundoRestaActivity activity;
    final PopupWindow popupWindow;
    final View anchorView;

    ShowPopupRunnable(MundoRestaActivity activity, PopupWindow popupWindow, View anchorView) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        this.popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
