/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.common.api;

/** One API a client can be built with. */
public class a
{
}
