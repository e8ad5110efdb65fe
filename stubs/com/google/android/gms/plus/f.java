/*
 * Stand-in for Google Play services (games and sign-in), which can't be had here: a plain
 * client that connects on this machine and keeps achievements and scores in memory.
 */
package com.google.android.gms.plus;

/** Sign-in options, made by the builder that a() returns. */
public class f
{
    public static Builder a()
    {
        return new Builder();
    }

    public static class Builder
    {
        public f a()
        {
            return new f();
        }
    }
}
