/*
 * Runnable that shows the stored PopupWindow centred in the window of anchorView, with no offset.
 * As a Runnable it can be posted to a handler or view so the show call happens later.
 */
package com.solsarix.abnplay;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class SumaPopupShower implements Runnable {
    final MundoSumaActivity activity;
    final PopupWindow popupWindow;
    final View anchorView;

    SumaPopupShower(MundoSumaActivity activity, PopupWindow popupWindow, View anchorView) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        // Gravity.CENTER with offsets 0, 0 places the popup in the middle of the parent window.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
