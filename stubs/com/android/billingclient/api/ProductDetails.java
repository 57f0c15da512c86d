package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (not rebuilt): product id and type, the subscription
 * offers h, and a() the one-time offer (none for a subscription).
 */
public class ProductDetails {
    public final String productId;
    public final String productType;
    public final List h;

    public ProductDetails(String productId, String productType, List<m_2> offers) {
        this.productId = productId;
        this.productType = productType;
        this.h = offers;
    }

    public l_2 a() {
        return null;
    }
}
