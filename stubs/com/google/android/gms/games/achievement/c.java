/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.p;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Achievements, kept in memory. */
public class c
{
    public final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

    private Achievement get(p client, String id)
    {
        if (!client.d())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        Achievement achievement = achievements.get(id);
        if (achievement == null)
        {
            achievement = new Achievement(id);
            achievements.put(id, achievement);
        }
        achievement.lastUpdated = System.currentTimeMillis();
        return achievement;
    }

    /** Loads every achievement held; status 4 when the client is not connected. */
    public synchronized o<d> a(p client, boolean forceReload)
    {
        if (!client.d())
            return new o<d>(new d(new Status(4), new a(new ArrayList<Achievement>())));
        // Answers at once and ignores forceReload, where Play services loads in the background and
        // can bypass its cache.
        return new o<d>(new d(new Status(0), new a(new ArrayList<Achievement>(achievements.values()))));
    }

    /** Reveals an achievement. */
    public synchronized void a(p client, String id)
    {
        get(client, id);
    }

    /** Unlocks an achievement. */
    public synchronized void b(p client, String id)
    {
        get(client, id).unlocked = true;
    }

    /** Adds steps to an incremental achievement. */
    public synchronized void a(p client, String id, int steps)
    {
        get(client, id).steps += steps;
    }

    /** The intent that shows the achievements. */
    public Intent a(p client)
    {
        // Built without checking the connection, unlike Play services, which throws when the
        // client is not connected.
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
