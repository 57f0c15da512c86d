package com.android.billingclient.api;

/** Stand-in for Play Billing's pricing phase (not rebuilt): the formatted price a. */
public final class l_2 {
    public final String a;

    public l_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}
