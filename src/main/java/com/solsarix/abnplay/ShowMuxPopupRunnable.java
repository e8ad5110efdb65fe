/*
 * When run, shows the stored popup centred with no offset in the window that holds the anchor, for
 * the multiplication activity.
 */
package com.solsarix.abnplay;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class ShowMuxPopupRunnable
implements Runnable
{
final MundoMuxActivity activity;
final PopupWindow popup;
final View anchor;

ShowMuxPopupRunnable(MundoMuxActivity activity, PopupWindow popup, View anchor)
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
