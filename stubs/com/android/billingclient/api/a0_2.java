package com.android.billingclient.api;

/** Stand-in for Play Billing's shared results (not rebuilt), under the short name the code uses. */
public final class a0_2 {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult e = new BillingResult(5, "SKU type can't be empty.");
    public static final BillingResult k = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult p = new BillingResult(-2, "Client does not support product details.");
    public static final BillingResult TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
}
