/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.Status;

/** The result of loading achievements. */
public class d
{
    private final Status status;
    private final a buffer;

    d(Status status, a buffer)
    {
        this.status = status;
        this.buffer = buffer;
    }

    public Status a()
    {
        return status;
    }

    /** Releases the result. */
    public void b()
    {
    }

    public a c()
    {
        return buffer;
    }
}
