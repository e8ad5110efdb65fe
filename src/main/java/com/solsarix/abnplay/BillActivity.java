/*
 * Shows a single button that starts the purchase of SKU_GOLD through billingHelper, with each
 * outcome handed to a listener object built around this activity. onCreate sets billingHelper up
 * with a setup listener and, separately, binds the Play Store billing service. queryInventory asks
 * billingHelper for the inventory, and onDestroy ends billingHelper and unbinds the service, in
 * that order.
 */
package com.solsarix.abnplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Buys the gold upgrade ("update.gold.version") through in-app billing.
 */
public class BillActivity extends Activity implements View.OnClickListener {
	static final String SKU_GOLD = "update.gold.version";
	static final int RC_PURCHASE = 10001;

	com.a.a.a.a.d billingHelper;
	com.a.a.a.a.k queryListener;
	com.a.a.a.b billingService;
	BillingServiceConnection serviceConnection;
	Button buyButton;
	AppPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new AppPreferences(getSharedPreferences(AppPreferences.preferencesName, Context.MODE_PRIVATE));
		buyButton = new Button(this);
		buyButton.setText("ABNplay GOLD");
		buyButton.setOnClickListener(this);
		setContentView(buyButton);

		queryListener = new PurchaseListener(this);
		billingHelper = new com.a.a.a.a.d(this, "");
		billingHelper.a(new BillingSetupListener(this));
		serviceConnection = new BillingServiceConnection(this);
		// Since Android 5 bindService needs an explicit intent, so the package is set; onDestroy
		// unbinds this same connection, so the two calls must stay paired.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		billingHelper.a(this, SKU_GOLD, RC_PURCHASE, new GoldUpgradeListener(this));
	}

	void queryInventory() {
		billingHelper.a(new InventoryListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that billingHelper.a takes, by returning true, stop here; only the others reach
		// the default handling.
		if (!billingHelper.a(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		billingHelper.a();
		unbindService(serviceConnection);
	}
}
