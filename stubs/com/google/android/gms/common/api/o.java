/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** A pending result, already there. */
public class o<R>
{
    private final R result;

    public o(R result)
    {
        this.result = result;
    }

    /** Waits at most the given time for the result. */
    public R a(long time, TimeUnit unit)
    {
        // Returns at once; time and unit are ignored.
        return result;
    }
}
