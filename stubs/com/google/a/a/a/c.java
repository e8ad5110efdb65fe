/*
 * Stand-in for the Play Games sample's game helper, which can't be had here. It never signs in
 * on its own (its activity holds the client), so b() answers false and the other calls do nothing.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;

public class c
{
    public c(Activity activity, int clients)
    {
    }

    public void a(boolean debug)
    {
    }

    public void a(e listener)
    {
    }

    /** The activity started. */
    public void a(Activity activity)
    {
    }

    /** The activity stopped. */
    public void c()
    {
    }

    public void a(int requestCode, int responseCode, Intent intent)
    {
    }

    /** Whether this helper has signed in. */
    public boolean b()
    {
        return false;
    }

    /** Sets how many times it may sign in by itself. */
    public void b(int maxAutoSignInAttempts)
    {
    }
}
