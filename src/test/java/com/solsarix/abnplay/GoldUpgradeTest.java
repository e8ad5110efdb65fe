/*
 * Opens BillActivity from the menu's billGold item with 120 coins saved and clicks its buy button.
 * While unpaid, nothing changes. After com.a.a.a.a.d.setPaid(true), the click turns goldMode on,
 * adds 5000 coins to make 5120 and disables the button, and a later menu shows the GOLD title and
 * a count limit of 100.
 */
package com.solsarix.abnplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class GoldUpgradeTest extends GameTestSupport {

	BillActivity openBill() {
		save("KEY_ACC_COINS", "120");
		ABNplay menu = launchMenu();
		return open(menu, () -> shadowOf(menu).clickMenuItem(R.id.billGold), BillActivity.class).get();
	}

	@Test
	public void unpaidPurchaseChangesNothing() {
		BillActivity bill = openBill();
		bill.buyButton.performClick();
		assertFalse(ABNplay.goldMode);
		assertEquals("120", saved("KEY_ACC_COINS"));
		assertTrue(bill.buyButton.isEnabled());
		assertEquals("ABNplay", launchMenu().getTitle().toString());
	}

	@Test
	public void paidPurchaseTurnsGoldOnAndAddsCoins() {
		BillActivity bill = openBill();
		com.a.a.a.a.d.setPaid(true);
		bill.buyButton.performClick();
		assertTrue(ABNplay.goldMode);
		assertEquals("5120", saved("KEY_ACC_COINS"));
		assertFalse(bill.buyButton.isEnabled());
		ABNplay menu = launchMenu();
		assertEquals("ABNplay GOLD", menu.getTitle().toString());
		assertEquals(100, ABNplay.countLimit);
	}
}
