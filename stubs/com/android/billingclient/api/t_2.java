package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetailsResponseListener (not rebuilt). */
public interface t_2 {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.ArrayList skuDetailsList);
}
