package com.android.billingclient.api;

import java.util.List;

import views.ViewAttributes;

/** Stand-in for Play Billing's product details query params (not rebuilt): the products asked for. */
public final class s_2 {
    public final List<r_2> products;

    public s_2(ViewAttributes builder) {
        this.products = (List<r_2>) builder.items;
    }
}
