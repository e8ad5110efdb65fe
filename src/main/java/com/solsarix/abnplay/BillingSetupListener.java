/*
 * Only writes a log line: the failure message when result.b() is false and the success message
 * otherwise. It changes no state on the activity.
 */
package com.solsarix.abnplay;

import android.util.Log;

class BillingSetupListener
  implements com.a.a.a.a.n
{
  final BillActivity activity;

  BillingSetupListener(BillActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void a(com.a.a.a.a.p result)
  {
    if (!result.b()) {
      Log.d("com.solsarix.inappbilling", "In-app Billing setup failed: " + result);
    } else {
      Log.d("com.solsarix.inappbilling", "In-app Billing is set up OK");
    }
  }
}
