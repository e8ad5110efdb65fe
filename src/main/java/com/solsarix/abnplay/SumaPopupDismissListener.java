/*
 * Click handler bound to one PopupWindow; any click on the view it is set on dismisses that popup,
 * whatever the view is.
 */
package com.solsarix.abnplay;

import android.view.View;
import android.widget.PopupWindow;

class SumaPopupDismissListener implements View.OnClickListener {
    final MundoSumaActivity activity;
    final PopupWindow popupWindow;

    SumaPopupDismissListener(MundoSumaActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The activity reference is not consulted here.
        popupWindow.dismiss();
    }
}
