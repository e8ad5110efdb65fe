/*
 * Stand-in for the in-app billing helper and service, which can't be had here. It answers
 * unpaid: a purchase fails unless a test has called d.setPaid(true).
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The billing helper: set up, purchase, query inventory, consume, activity result, dispose. */
public class d
{
    private static boolean paid = false;
    private static final q owned = new q();
    private boolean setUp = false;

    /** Only a test calls this: the store then completes purchases. */
    public static void setPaid(boolean paid)
    {
        d.paid = paid;
    }

    public d(Context context, String publicKey)
    {
    }

    public void a(n listener)
    {
        setUp = true;
        // Set-up succeeds at once, with no billing service bound or checked.
        listener.a(new p(0, "Setup successful."));
    }

    /** Buys sku; unpaid, the purchase is cancelled. */
    public void a(Activity activity, String sku, int requestCode, m listener)
    {
        if (!setUp || !paid)
        {
            listener.a(new p(1, "User canceled."), null);
            return;
        }
        r purchase = new r(sku);
        synchronized (owned)
        {
            owned.purchases.put(sku, purchase);
        }
        listener.a(new p(0, "Success"), purchase);
    }

    public void a(o listener)
    {
        if (!setUp)
        {
            listener.a(new p(6, "Billing not set up."), null);
            return;
        }
        q inventory = new q();
        synchronized (owned)
        {
            inventory.purchases.putAll(owned.purchases);
        }
        listener.a(new p(0, "Inventory refresh successful."), inventory);
    }

    /** Consumes an owned purchase. */
    public void a(r purchase, k listener)
    {
        boolean consumed;
        synchronized (owned)
        {
            consumed = purchase != null && owned.purchases.remove(purchase.a()) != null;
        }
        listener.a(purchase, consumed ? new p(0, "Successful consume.") : new p(8, "Item not owned."));
    }

    public boolean a(int requestCode, int resultCode, Intent data)
    {
        // Always false here. The real helper returns true and finishes the purchase flow when
        // requestCode is its own.
        return false;
    }

    public void a()
    {
        setUp = false;
    }
}
