package com.android.billingclient.api;

/** Stand-in for Play Billing's PurchasesResponseListener (not rebuilt). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List purchases);
}
