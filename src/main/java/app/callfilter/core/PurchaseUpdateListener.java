/*
 * Handles purchase updates from the subscription billing client by result code. On 0 each purchase
 * is acknowledged and its token sent through SubscriptionApi. On 7 each purchase is acknowledged
 * and prices are reloaded. On 1 or any other code prices are reloaded. It uses the
 * SubscriptionManager for acknowledgement and price loading, and the context for both the API and
 * the price loader.
 */
package app.callfilter.core;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import api.SubscriptionApi;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final SubscriptionManager manager;
    public final Context context;

    public PurchaseUpdateListener(SubscriptionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Intrinsics.checkNotNullParameter(this.manager, "this$0");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        Log.d("Callfilter__", "PurchasesUpdatedListener (context): " + billingResult + ", " + purchases);

        int responseCode = billingResult.b;

        // SUCCESS
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");

                SubscriptionManager subscriptionManager = this.manager;

                // Acknowledgement goes through the manager's client, which throws if start() has
                // not set it.
                subscriptionManager.acknowledgePurchase(purchase);

                String purchaseToken = purchase.b();
                Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");

                String originalJson = purchase.a();
                // The purchase's a() value, or "" when it is null, is sent as the second argument.
                String orderId = originalJson != null ? originalJson : "";
                // A new SubscriptionApi is created for each purchase.
                new SubscriptionApi(context, 2).sendPurchase(purchaseToken, orderId);
            }
            return;
        }

        // ALREADY OWNED
        if (responseCode == 7 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                SubscriptionManager subscriptionManager = this.manager;
                subscriptionManager.acknowledgePurchase(purchase);

                Intrinsics.checkNotNullExpressionValue(purchase.b(), "purchase.purchaseToken");

                purchase.a();

                // Called inside the loop, so a list of two owned purchases starts two price loads.
                subscriptionManager.loadPrices(context);
            }
            return;
        }

        // USER CANCELED
        if (responseCode == 1) {
            SubscriptionManager subscriptionManager = this.manager;
            subscriptionManager.loadPrices(context);
            return;
        }

        // ANY OTHER ERROR
        this.manager.loadPrices(this.context);
    }
}
