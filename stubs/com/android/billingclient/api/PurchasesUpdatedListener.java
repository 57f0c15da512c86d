package com.android.billingclient.api;

/** Stand-in for Play Billing's PurchasesUpdatedListener (not rebuilt). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List purchases);
}
