/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.p;

import java.util.HashMap;
import java.util.Map;

/** Leaderboards: the best score submitted to each, kept in memory. */
public class c
{
    public final Map<String, Long> scores = new HashMap<String, Long>();

    /** Submits a score; the leaderboard keeps the best one. */
    public synchronized void a(p client, String leaderboardId, long score)
    {
        if (!client.d())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        Long best = scores.get(leaderboardId);
        // Higher always wins here, while Play services keeps the lower score on leaderboards
        // ordered smallest first.
        if (best == null || score > best)
            scores.put(leaderboardId, score);
    }

    /** The intent that shows a leaderboard. */
    public Intent a(p client, String leaderboardId)
    {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }
}
