/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.plus;

public final class d
{
    public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a();
}
