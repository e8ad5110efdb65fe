/*
 * Abstract activity base that lazily builds one c helper from U and V and forwards lifecycle
 * events to it: onCreate ensures the helper exists and registers the activity as its e listener,
 * then onStart, onStop and activity results are passed on.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class a extends FragmentActivity
    implements e
{

    protected c T;
    protected int U;
    protected boolean V;

    protected a()
    {
        U = 1;
        V = false;
    }

    protected a(int i)
    {
        U = 1;
        V = false;
        b(i);
    }

    protected void b(int i)
    {
        U = i;
    }

    protected boolean j()
    {
        return T.b();
    }

    public c l()
    {
        // U and V are read only at creation, so b(i) must run before the first call here.
        if(T == null)
        {
            T = new c(this, U);
            T.a(V);
        }
        return T;
    }

    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        T.a(i, j, intent);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(T == null)
            l();
        T.a((e) this);
    }

    protected void onStart()
    {
        super.onStart();
        T.a((Activity) this);
    }

    protected void onStop()
    {
        super.onStop();
        T.c();
    }
}
