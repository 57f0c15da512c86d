package com.android.billingclient.api;

import com.google.android.gms.internal.measurement.i3_2;

/** Stand-in for Play Billing's product details params (not rebuilt): the product and its offer token. */
public final class f_2 {
    public final ProductDetails productDetails;
    public final String offerToken;

    public f_2(i3_2 builder) {
        this.productDetails = (ProductDetails) builder.n;
        this.offerToken = (String) builder.o;
    }
}
