/*
 * A click listener that dismisses the PopupWindow it was given at construction. It changes no
 * state on the division activity.
 */
package com.solsarix.abnplay;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class DismissDivisionPopupListener
	implements OnClickListener
{
	final MundoDivisionActivity activity;
	final PopupWindow popup;

	DismissDivisionPopupListener(MundoDivisionActivity activity, PopupWindow popup)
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
