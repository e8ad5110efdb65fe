/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class ConnectionResult
{
    private final int errorCode;
    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution)
    {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** The intent that resolves this failure, or null. */
    public Intent a()
    {
        return resolution;
    }

    @Override
    public String toString()
    {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
