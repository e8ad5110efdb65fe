/*
 * Listener with two no-argument callbacks; a registers itself as one in onCreate.
 */
package com.google.a.a.a;

public interface e
{

    public abstract void h();

    public abstract void i();
}
