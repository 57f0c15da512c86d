package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult (not rebuilt): response code b, debug message c. */
public final class BillingResult {
    public final int b;
    public final String c;

    public BillingResult(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.c = debugMessage;
    }

    public int getResponseCode() {
        return b;
    }

    @Override
    public String toString() {
        return "Response Code: " + b + ", Debug Message: " + c;
    }
}
