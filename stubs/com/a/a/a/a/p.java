/*
 * Stand-in for the in-app billing helper and service, which can't be had here. It answers
 * unpaid: a purchase fails unless a test has called d.setPaid(true).
 */
package com.a.a.a.a;

/** A billing result: b() success, c() failure. */
public class p
{
    final int response;
    final String message;

    public p(int response, String message)
    {
        this.response = response;
        this.message = message;
    }

    public boolean b()
    {
        return response == 0;
    }

    public boolean c()
    {
        return !b();
    }

    @Override
    public String toString()
    {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
