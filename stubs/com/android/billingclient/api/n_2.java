package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's ProductDetails under the short name the billing manager uses. */
public final class n_2 extends ProductDetails {
    public n_2(String productId, String productType, List<m_2> offers) {
        super(productId, productType, offers);
    }
}
