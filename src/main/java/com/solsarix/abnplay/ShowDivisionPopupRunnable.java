/*
 * When run, shows the stored popup centred with zero offset in the window that holds the anchor
 * view, for the division activity.
 */
package com.solsarix.abnplay;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class ShowDivisionPopupRunnable
implements Runnable
{
final MundoDivisionActivity activity;
final PopupWindow popup;
final View anchor;

ShowDivisionPopupRunnable(MundoDivisionActivity activity, PopupWindow popup, View anchor)
{
this.activity = activity;
this.popup = popup;
this.anchor = anchor;
}

@Override
public void run()
{
popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
}
}
