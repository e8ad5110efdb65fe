/*
 * When result.b() is true, it turns on ABNplay.goldMode and adds 5000 to the coin total stored as
 * a string under "KEY_ACC_COINS". A stored "NOTHING" counts as 0, so "1200" becomes "6200" and
 * "NOTHING" becomes "5000".
 */
package com.solsarix.abnplay;

class PurchaseListener
  implements com.a.a.a.a.k
{
  final BillActivity activity;

  PurchaseListener(BillActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void a(com.a.a.a.a.r purchase, com.a.a.a.a.p result)
  {
    if (result.b()) {
    	
    	ABNplay.goldMode =true;
    
    	long coins = activity.preferences.getString("KEY_ACC_COINS").equals("NOTHING")? 0: Integer.parseInt(activity.preferences.getString("KEY_ACC_COINS"));
    	coins += 5000;
    	activity.preferences.putString("KEY_ACC_COINS", String.valueOf(coins));


     }
  }
}
