package com.android.billingclient.api;

/** Stand-in for Play Billing's subscription update params (not rebuilt). */
public final class g_2 {
    public boolean b;
}
