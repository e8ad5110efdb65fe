/*
 * Stand-in for the in-app billing helper and service, which can't be had here. It answers
 * unpaid: a purchase fails unless a test has called d.setPaid(true).
 */
package com.a.a.a.a;

/** Told when a purchase finished. */
public interface m
{
    void a(p result, r purchase);
}
