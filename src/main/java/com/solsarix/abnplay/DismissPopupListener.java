/*
 * Closes the PopupWindow it was built with whenever the view it listens to is clicked; it also
 * keeps an activity reference, but onClick only dismisses the window.
 */
package com.solsarix.abnplay;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
    final MundoRestaActivity activity;
    final PopupWindow popupWindow;

    DismissPopupListener(MundoRestaActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
