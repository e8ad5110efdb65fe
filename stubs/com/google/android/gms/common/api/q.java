/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/** Builds a client p. */
public class q
{
    private final p client = new p();

    public q(Context context)
    {
    }

    public q a(r callbacks)
    {
        client.callbacks.add(callbacks);
        return this;
    }

    /** A connection on this machine never fails, so the failure listener is not kept. */
    public q a(t listener)
    {
        return this;
    }

    public q a(a api, Object options)
    {
        return this;
    }

    public p b()
    {
        // Each call gives the same client; the real builder builds a new one.
        return client;
    }
}
