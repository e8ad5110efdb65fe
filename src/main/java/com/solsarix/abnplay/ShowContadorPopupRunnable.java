/*
 * When run, shows the given popup centred with no offset in the window that holds the anchor view.
 * It is used for the counting activity.
 */
package com.solsarix.abnplay;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class ShowContadorPopupRunnable
  implements Runnable
{
  final MundoContadorActivity activity;
  final PopupWindow popup;
  final View anchor;

  ShowContadorPopupRunnable(MundoContadorActivity activity, PopupWindow popup, View anchor)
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
