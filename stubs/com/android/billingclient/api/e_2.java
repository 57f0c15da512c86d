package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for Play Billing's BillingFlowParams.Builder (not rebuilt): offers p, update params r. */
public final class e_2 {
    public ArrayList p;
    public g_2 r;
    private SkuDetails skuDetails;

    public e_2 setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    public BillingFlowParams b() {
        return new BillingFlowParams(skuDetails, p);
    }

    public BillingFlowParams build() {
        return b();
    }
}
