/*
 * Stand-in for the in-app billing helper and service, which can't be had here. It answers
 * unpaid: a purchase fails unless a test has called d.setPaid(true).
 */
package com.a.a.a;

import android.os.IBinder;

/** The billing service bound through a binder. */
public class b
{
    final IBinder binder;

    b(IBinder binder)
    {
        this.binder = binder;
    }

    public static b a(IBinder binder)
    {
        return binder == null ? null : new b(binder);
    }
}
