/*
 * A click listener that dismisses the PopupWindow it was built with. It changes no state on the
 * multiplication activity.
 */
package com.solsarix.abnplay;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class DismissMuxPopupListener
implements OnClickListener
{
final MundoMuxActivity activity;
final PopupWindow popup;

DismissMuxPopupListener(MundoMuxActivity activity, PopupWindow popup)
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
