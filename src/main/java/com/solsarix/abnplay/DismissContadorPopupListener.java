/*
 * A click listener that dismisses the PopupWindow it was built with. It changes no state on the
 * counting activity.
 */
package com.solsarix.abnplay;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class DismissContadorPopupListener
implements OnClickListener
{
final MundoContadorActivity activity;
final PopupWindow popup;

DismissContadorPopupListener(MundoContadorActivity activity, PopupWindow popup)
{
this.activity = activity;
this.popup = popup;
}

@Override
public void onClick(View view)
{
popup.dismiss();
}
}
