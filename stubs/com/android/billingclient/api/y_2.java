package com.android.billingclient.api;

/** Stand-in for Play Billing's failure log entry (not rebuilt): a reason, an operation and a result. */
public final class y_2 {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private y_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static y_2 a(int reason, int operation, BillingResult result) {
        return new y_2(reason, operation, result);
    }

    @Override
    public String toString() {
        return "reason " + reason + ", operation " + operation + ": " + result;
    }
}
