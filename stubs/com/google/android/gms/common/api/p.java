/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The client: b() connects, c() disconnects, d() tells whether it is connected. */
public class p
{
    final List<r> callbacks = new ArrayList<r>();
    private boolean connected = false;

    public void b()
    {
        if (connected)
            return;
        connected = true;
        // Callbacks run inside b(); the real client connects asynchronously and calls back later.
        for (r callback : new ArrayList<r>(callbacks))
            callback.a((Bundle) null);
    }

    public void c()
    {
        connected = false;
    }

    public boolean d()
    {
        return connected;
    }
}
