/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.common.api;

public class Status
{
    private final int statusCode;

    public Status(int statusCode)
    {
        this.statusCode = statusCode;
    }

    /** 0 on success. */
    public int f()
    {
        return statusCode;
    }
}
