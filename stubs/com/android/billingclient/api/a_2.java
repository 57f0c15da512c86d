package com.android.billingclient.api;

/** Stand-in for Play Billing's acknowledge / query-purchases params (not rebuilt): token or type a. */
public final class a_2 {
    public String a;

    public a_2(int unused) {
    }
}
