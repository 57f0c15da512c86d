package com.android.billingclient.api;

/** Stand-in for Play Billing's product builder (not rebuilt): product id a, type b. */
public final class q_2 {
    public String a;
    public String b;
}
