/*
 * Stand-in for the in-app billing helper and service, which can't be had here. It answers
 * unpaid: a purchase fails unless a test has called d.setPaid(true).
 */
package com.a.a.a.a;

/** A purchase; a() is its sku. */
public class r
{
    final String sku;

    public r(String sku)
    {
        this.sku = sku;
    }

    public String a()
    {
        return sku;
    }
}
