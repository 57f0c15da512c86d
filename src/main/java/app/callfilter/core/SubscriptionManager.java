/*
 * Owns the subscription billing client. start() creates it with a PurchaseUpdateListener and
 * starts the connection through a BillingCallbackHandler of type 0. It also launches a
 * LoadPricesTask on the IO dispatcher right away, without waiting for the connection. The SKU
 * query made after connecting answers in onSkuDetailsResponse, which stores the callfilter_monthly
 * details and price. acknowledgePurchase uses the same client, so start() must run first.
 */
package app.callfilter.core;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.t_2;

import kotlinx.coroutines.CoroutineScopeKt;

import callbacks.ReviewCallback;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.runtime.CoroutineBuilderKt;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionManager implements t_2, PurchasesResponseListener {
    public static SubscriptionManager instance;
    public BillingClientImpl billingClient;
    /**
     * Stays 0 until the setup handler sets 1 on a successful connection; nothing here resets it.
     */
    public int connectionState;
    public SkuDetails skuDetails;

    public SubscriptionManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public String price = "";
    /**
     * One shared listener receives the answer to every acknowledgement.
     */
    public final ReviewCallback acknowledgeListener = new ReviewCallback(3);

    public final void loadPrices(Context context) {
        LoadPricesTask task;
        Intrinsics.checkNotNullParameter(context, "context");

        task = new LoadPricesTask(this, context, null);

        // Each call launches a new coroutine in a fresh scope; repeated calls are not merged.
        CoroutineBuilderKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), task);
    }

    public final void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PurchaseUpdateListener listener = new PurchaseUpdateListener(this, context);
        j_2 pendingParams = new j_2();
        pendingParams.a = true;
        pendingParams.b = false;

        if (!pendingParams.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingClientImpl client = new BillingClientImpl(pendingParams, context, listener);

        // Assigned before e() is called, because the setup handler reads billingClient and throws
        // if it is unset.
        this.billingClient = client;
        client.e(new BillingCallbackHandler(0, this));
        loadPrices(context);
    }

    /**
     * A null token throws IllegalArgumentException, and an unset billingClient throws
     * UninitializedPropertyAccessException.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        final String purchaseToken = purchase.b();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        a_2 acknowledgeParams = new a_2(0);
        acknowledgeParams.a = purchaseToken;
        BillingClientImpl client = this.billingClient;

        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        client.a(acknowledgeParams, this.acknowledgeListener);
    }

    public final void onSkuDetailsResponse(BillingResult result, ArrayList list) {
        Intrinsics.checkNotNullParameter(result, "p0");
        Log.d("Callfilter", "onSkuDetailsResponse called!");
        String str = "PurchasesUpdatedListener: " + result + ", " + list;
        Log.d("Callfilter", str);
        // Error paths pass null, and then nothing changes: skuDetails and price keep their last
        // values.
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                SkuDetails skuDetails = (SkuDetails) iterator.next();

                // If several entries match, the last one wins.
                if (Intrinsics.areEqual(skuDetails.b.optString("productId"), "callfilter_monthly")) {
                    this.skuDetails = skuDetails;
                    JSONObject json = skuDetails.b;
                    String opt;
                    // original_price is preferred when present. Example: price "$2.99" with
                    // original_price "$3.99" stores "$3.99".
                    opt = json.has("original_price") ? json.optString("original_price") : json.optString("price");
                    this.price = opt;
                    Log.d("Callfilter", "DDDD:" + this.price);
                }
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        Intrinsics.checkNotNullParameter(result, "p0");
        Intrinsics.checkNotNullParameter(list, "p1");

        String str = "!! !! onQueryPurchasesResponse: " + list;
        Log.d("Callfilter", str);
    }
}
