package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Play Billing's client (not rebuilt). It answers unpaid: the connection reports
 * billing unavailable, there are no products and launchBillingFlow fails with that code. Only a
 * test's own call gives it products (givenProducts, which also lets the connection succeed) or
 * makes it report a purchase (reportPurchase). Queries run at once on the calling thread.
 */
public final class BillingClientImpl extends BillingClient {
    /** Products and SKUs a test gives the store; empty means billing is unavailable. */
    public static final List<Object> givenProducts = new ArrayList<>();
    /** The last flow a screen launched while the store had products. */
    public static BillingFlowParams lastFlow;

    public final PurchasesUpdatedListener listener;
    public final List<String> acknowledged = new ArrayList<>();
    public boolean q;
    private boolean ready;

    public BillingClientImpl(j_2 pendingParams, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** startConnection */
    public void e(BillingClientStateListener stateListener) {
        ready = !givenProducts.isEmpty();
        q = ready;
        stateListener.onBillingSetupFinished(h());
    }

    /** isReady */
    public boolean b() {
        return ready;
    }

    /** The result of the connection as it stands. */
    public BillingResult h() {
        return ready ? a0_2.OK : a0_2.UNAVAILABLE;
    }

    /** Logs a failure. */
    public void k(Object failure) {
        Log.w("BillingClient", "failure: " + failure);
    }

    public Handler f() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs a query; the stand-in runs it at once and never times out. */
    public Future j(Callable query, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(query);
        task.run();
        return task;
    }

    /** acknowledgePurchase */
    public void a(a_2 params, AcknowledgePurchaseResponseListener responseListener) {
        if (!ready) {
            responseListener.onAcknowledgePurchaseResponse(a0_2.k);
            return;
        }
        acknowledged.add(params.a);
        responseListener.onAcknowledgePurchaseResponse(a0_2.OK);
    }

    /** queryPurchasesAsync: the stand-in's store holds no purchases. */
    public void d(a_2 params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(h(), new ArrayList());
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return a0_2.UNAVAILABLE;
        }
        lastFlow = params;
        return a0_2.OK;
    }

    /** Test hook: the store reports purchases to this client's listener. */
    public void reportPurchase(int responseCode, List<Purchase> purchases) {
        listener.onPurchasesUpdated(new BillingResult(responseCode, ""), purchases);
    }
}
