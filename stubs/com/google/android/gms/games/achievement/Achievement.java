/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games.achievement;

/** One achievement as loaded. */
public class Achievement
{
    final String id;
    boolean unlocked;
    int steps;
    long lastUpdated;

    Achievement(String id)
    {
        this.id = id;
    }

    /** The id. */
    public String b()
    {
        return id;
    }

    /** 1 when unlocked, else 0. */
    public int c()
    {
        return unlocked ? 1 : 0;
    }

    /** The state: 0 revealed, 2 hidden; every achievement held here has been revealed. */
    public int m()
    {
        return 0;
    }

    /** The steps reached. */
    public int n()
    {
        return steps;
    }

    /** The steps reached, as text. */
    public String q()
    {
        return String.valueOf(steps);
    }

    /** When it last changed, in ms. */
    public long j()
    {
        return lastUpdated;
    }
}
