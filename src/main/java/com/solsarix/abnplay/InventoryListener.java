/*
 * When result.c() is false, it passes the inventory's "update.gold.version" entry and the
 * activity's queryListener to billingHelper.a. Otherwise it does nothing.
 */
package com.solsarix.abnplay;

class InventoryListener
  implements com.a.a.a.a.o
{
  final BillActivity activity;

  InventoryListener(BillActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void a(com.a.a.a.a.p result, com.a.a.a.a.q inventory)
  {
    if (!result.c()) {
      activity.billingHelper.a(inventory.a("update.gold.version"), activity.queryListener);
    }
  }
}
