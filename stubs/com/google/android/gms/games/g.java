/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.games;

/** Games options, made by the builder that b() returns. */
public class g
{
    public static Builder b()
    {
        return new Builder();
    }

    public static class Builder
    {
        public g a()
        {
            return new g();
        }
    }
}
