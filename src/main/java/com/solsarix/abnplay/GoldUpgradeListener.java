/*
 * When result.c() is false and the purchase's a() equals "update.gold.version", it queries the
 * activity's inventory again and disables the buy button.
 */
package com.solsarix.abnplay;

class GoldUpgradeListener
  implements com.a.a.a.a.m
{
  final BillActivity activity;

  GoldUpgradeListener(BillActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void a(com.a.a.a.a.p result, com.a.a.a.a.r purchase)
  {
    if ((!result.c()) && (purchase.a().equals("update.gold.version")))
    {
    	activity.queryInventory(); 
    	activity.buyButton.setEnabled(false); 

    	
     }
  }
}
