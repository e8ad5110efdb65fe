/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.p;

/** The games API: c is the API, g the achievements, j the leaderboards. */
public final class c
{
    public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a();
    public static final com.google.android.gms.games.achievement.c g = new com.google.android.gms.games.achievement.c();
    public static final com.google.android.gms.games.leaderboard.c j = new com.google.android.gms.games.leaderboard.c();

    /** Signs the player out of games. */
    public static void b(p client)
    {
    }
}
