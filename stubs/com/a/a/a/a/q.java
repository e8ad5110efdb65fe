/*
 * Stand-in for the in-app billing helper and service, which can't be had here. It answers
 * unpaid: a purchase fails unless a test has called d.setPaid(true).
 */
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** The owned purchases; a(sku) is the purchase or null. */
public class q
{
    final Map<String, r> purchases = new HashMap<String, r>();

    public r a(String sku)
    {
        return purchases.get(sku);
    }
}
