package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener (not rebuilt). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
