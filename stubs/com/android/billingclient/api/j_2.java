package com.android.billingclient.api;

/** Stand-in for Play Billing's pending-purchases params (not rebuilt): a one-time products, b prepaid plans. */
public final class j_2 {
    public boolean a;
    public boolean b;
}
