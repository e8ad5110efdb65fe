/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

/** A buffer of loaded achievements. */
public class a
{
    private final List<Achievement> entries;

    a(List<Achievement> entries)
    {
        this.entries = entries;
    }

    public int a()
    {
        return entries.size();
    }

    public Achievement b(int index)
    {
        return entries.get(index);
    }

    /** Releases the buffer. */
    public void c()
    {
    }
}
