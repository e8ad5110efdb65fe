/*
 * Stand-in for the Play Games sample's game helper, which can't be had here. It keeps the
 * activity and listener it is handed; it signs in on its own never (its activity holds the
 * client), so b() answers false.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;

public class c
{
    private Activity activity;
    private e listener;
    private boolean debug;
    private int maxAutoSignInAttempts = 3;

    public c(Activity activity, int clients)
    {
        this.activity = activity;
    }

    public void a(boolean debug)
    {
        this.debug = debug;
    }

    public void a(e listener)
    {
        this.listener = listener;
    }

    /** The activity started. */
    public void a(Activity activity)
    {
        this.activity = activity;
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

    public void b(int maxAutoSignInAttempts)
    {
        this.maxAutoSignInAttempts = maxAutoSignInAttempts;
    }
}
