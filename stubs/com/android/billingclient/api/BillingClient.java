package com.android.billingclient.api;

import android.app.Activity;

/** Stand-in for Play Billing's BillingClient (not rebuilt). */
public abstract class BillingClient {
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
