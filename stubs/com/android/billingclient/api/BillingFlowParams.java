package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams (not rebuilt): a SKU or a list of product offers. */
public final class BillingFlowParams {
    public final SkuDetails skuDetails;
    public final List<f_2> productDetailsParams;

    BillingFlowParams(SkuDetails skuDetails, List<f_2> productDetailsParams) {
        this.skuDetails = skuDetails;
        this.productDetailsParams = productDetailsParams;
    }

    public static e_2 newBuilder() {
        return new e_2();
    }
}
