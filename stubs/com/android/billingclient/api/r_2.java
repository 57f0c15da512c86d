package com.android.billingclient.api;

/** Stand-in for Play Billing's queried product (not rebuilt): product id a, type b. */
public final class r_2 {
    public final String a;
    public final String b;

    public r_2(q_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
