/*
 * Keeps the billing activity's billingService field in step with the bound service. The field is
 * filled from the binder when the connection opens and set back to null when it drops.
 */
package com.solsarix.abnplay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection
  implements ServiceConnection
{
  final BillActivity activity;

  BillingServiceConnection(BillActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    activity.billingService = com.a.a.a.b.a(binder);
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    activity.billingService = null;
  }
}
