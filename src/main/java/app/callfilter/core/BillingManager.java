/*
 * Holds the billing client for the product-details path and the offer data parsed from its
 * answers, and acknowledges new purchases it is told about. connect() builds the client with this
 * object as purchase listener. It then starts the connection with a BillingCallbackHandler of type
 * 1, which leads to the purchase and product queries in that handler. productDetails, offerToken
 * and secondaryOfferToken are written by the ProductDetailsParser held in detailsParser.
 */
package app.callfilter.core;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n_2;

import java.util.List;

import listeners.PurchaseResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class BillingManager implements PurchasesUpdatedListener {
    public static BillingManager instance;
    public BillingClientImpl billingClient;
    public n_2 productDetails;
    /**
     * Starts at 0; BillingCallbackHandler sets it to 1 once the purchase query has been issued.
     */
    public int queryState;
    public String offerToken = "";
    public String secondaryOfferToken = "";

    /**
     * Built in the field initializer with this manager, so the parser can write details and tokens
     * back into it.
     */
    public final ProductDetailsParser detailsParser = new ProductDetailsParser(this);

    /**
     * The context is only null-checked, not stored; the client is created later in connect.
     */
    public BillingManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchaseList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only the first purchase in the list is examined, and only when the result is 0 and the
        // list is non-empty.
        if (billingResult.b == 0 && purchaseList != null && !purchaseList.isEmpty()) {
            Purchase purchase = (Purchase) purchaseList.get(0);

            // optBoolean defaults to true, so a purchase whose JSON lacks "acknowledged" counts as
            // acknowledged and is skipped.
            if (purchase != null && !purchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.b();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                a_2 acknowledgeParams = new a_2(0);
                acknowledgeParams.a = purchaseToken;
                BillingClientImpl client = billingClient;

                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }

                // The acknowledgement answer goes to a PurchaseResultCallback built with 8 and
                // this purchase.
                client.a(acknowledgeParams, new PurchaseResultCallback(8, purchase));
            }
            return;
        }

        // A result of 1 is logged as a user cancel; any other non-zero result is ignored.
        if (billingResult.b == 1) {
            Log.e("Callfilter__", "User has cancelled");
        }
    }

    public final void connect(Context context) {
        j_2 pendingParams = new j_2();
        pendingParams.a = true;
        pendingParams.b = false;

        if (!pendingParams.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingClientImpl client = new BillingClientImpl(pendingParams, context, this);

        // Assigned before e() is called, because the setup handler reads manager.billingClient and
        // throws if it is unset.
        this.billingClient = client;
        client.e(new BillingCallbackHandler(1, this));
    }
}
