/*
 * Receives the billing client's setup-finished callback and, depending on the type number it was
 * built with, continues either a SubscriptionManager's SKU query or a BillingManager's purchase
 * and product-details queries. Both paths stop early, with a log only, when the setup result's b
 * field is not 0. Each query path first asks the client for b(). On every failure branch it
 * reports an error result to client.k and then hands the same result to the manager's callback
 * with a null or empty list, so the manager hears back even when no query starts. The managers
 * must assign billingClient before connecting, because every read of it here throws when it is
 * still null.
 */
package app.callfilter.core;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.y_2;
import com.google.android.gms.internal.play_billing.m_2;
import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import callbacks.ReviewCallback;

import views.ViewAttributes;

import tasks.SkuDetailsQuery;

import kotlin.jvm.internal.Intrinsics;

public final class BillingCallbackHandler implements BillingClientStateListener {
    /**
     * Selects the branch in onBillingSetupFinished. The target must be of the matching class, or
     * the cast there throws ClassCastException.
     */
    public final int callbackType;
    public final Object target;

    public BillingCallbackHandler(int callbackType, Object target) {
        this.callbackType = callbackType;
        this.target = target;
    }

    // callbackType 0 serves a SubscriptionManager, any other value a BillingManager
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        switch (callbackType) {
            case 0:
                handleSubscriptionConnection((SubscriptionManager) target, billingResult);
                break;
            default:
                handleProductConnection((BillingManager) target, billingResult);
                break;
        }
    }

    /**
     * Runs once setup reports 0. It marks the manager connected, then asks for SKU details of the
     * single id callfilter_monthly with type subs. The answer reaches
     * manager.onSkuDetailsResponse, either from the SkuDetailsQuery or from one of the error
     * branches below.
     */
    public static final void handleSubscriptionConnection(SubscriptionManager manager, BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.b == 0) {
            Log.d("Callfilter__", "Billing connection OK: " + billingResult.b);
            // Set before any query is tried, so connectionState reads 1 even if the SKU query
            // below fails.
            manager.connectionState = 1;

            ArrayList<String> subscriptionList = new ArrayList<>();
            subscriptionList.add("callfilter_monthly");

            Log.d("Callfilter", "querySkuDetails");

            ArrayList<String> skuIdsList = new ArrayList<>(subscriptionList);

            Log.d("Callfilter", "querySkuDetailsAsync");

            // An unset lateinit billingClient throws UninitializedPropertyAccessException here;
            // the throw null after it is never reached.
            BillingClientImpl client = manager.billingClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;

            }
            // When client.b() is false no query is made. The result a0_2.k goes to client.k
            // together with the numbers 2 and 8, and to the manager with a null list.
            if (!client.b()) {
                BillingResult errorResult = a0_2.k;
                client.k(y_2.a(2, 8, errorResult));
                manager.onSkuDetailsResponse(errorResult, null);
                return;
            }

            String skuTypeStr = "subs";
            if (TextUtils.isEmpty(skuTypeStr)) {
                m_2.e(
                        "BillingClient",
                        "Please fix the input params. SKU type can't be empty."
                );
                BillingResult errorResult = a0_2.e;
                client.k(y_2.a(49, 8, errorResult));
                manager.onSkuDetailsResponse(errorResult, null);
                return;
            }

            // The query goes to client.j with 30000L, an i_2 built from client, manager and 6, and
            // client.f(). A null return means j did not take it, so the result from client.h() is
            // reported with 25 and 8 and passed to the manager.
            SkuDetailsQuery query = new SkuDetailsQuery(client, skuTypeStr, skuIdsList, manager);
            if (client.j(
                            query,
                            30000L,
                            new androidx.appcompat.widget.i_2(
                                    client,
                                    manager,
                                    6
                            ),
                            client.f()
                    )
                    == null) {
                BillingResult errorResult = client.h();
                client.k(y_2.a(25, 8, errorResult));
                manager.onSkuDetailsResponse(errorResult, null);
            }

        } else {
            // A non-zero setup result is only logged; connectionState keeps its old value and
            // nothing retries.
            Log.d("Callfilter__", "Billing connection NOT OK: " + billingResult.b);
        }
    }

    /**
     * Runs after the BillingManager's client connects. With a 0 result it first queries existing
     * subs purchases into a ReviewCallback(4) and sets queryState to 1. It then builds a one-item
     * product list (callfilter_monthly, subs) and requests its product details, which go to
     * manager.detailsParser.
     */
    public static final void handleProductConnection(BillingManager manager, BillingResult billingResult) {
        BillingResult errorResult;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A non-zero result logs the result's c text and returns before any query.
        if (billingResult.b != 0) {
            String str = billingResult.c;
            Log.e("Callfilter__", str);
            return;
        }
        Log.d("Callfilter__", "Billing response OK");
        BillingClientImpl client = manager.billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // A not-ready client is only logged; execution continues into the queries below.
        if (!client.b()) {
            Log.e("Callfilter__", "queryPurchases: BillingClient is not ready");
        }
        BillingClientImpl queryClient = manager.billingClient;
        if (queryClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // The query is made with type subs, and its answer goes to a new ReviewCallback(4).
        a_2 queryParams = new a_2(0);
        queryParams.a = "subs";
        ReviewCallback callbackHandler = new ReviewCallback(4);
        queryClient.d(queryParams, callbackHandler);
        // Set as soon as the purchase query is handed to the client, not when it answers.
        manager.queryState = 1;
        ViewAttributes viewAttributes = new ViewAttributes();
        ArrayList productList = new ArrayList();
        q_2 productListB = new q_2();
        productListB.b = "subs";
        productListB.a = "callfilter_monthly";
        q_2 list = productListB;
        productList.add(new r_2(list));
        if (productList.isEmpty()) {
            throw new IllegalArgumentException(
                    "Product list cannot be empty.");
        } else {
            // Every product must share one type, but play_pass_subs entries are left out of the
            // set. So subs plus play_pass_subs gives a set size of 1 and passes, while two
            // different other types give 2 and throw.
            HashSet<String> productTypes = new HashSet<>();

            Iterator iterator = productList.iterator();
            while (iterator.hasNext()) {
                r_2 product = (r_2) iterator.next();
                String type = product.b;
                if (!"play_pass_subs".equals(type)) {
                    productTypes.add(type);
                }
            }

            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            } else {
                // The product list is stored in viewAttributes.items through zzai.m, and then
                // wrapped in the s_2 params handed to the query.
                viewAttributes.items = zzai.m(productList);
                Log.i("Callfilter__",
                        "queryProductDetailsAsync");
                BillingClientImpl b = manager.billingClient;
                if (b == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                BillingClientImpl c = b;
                s_2 params = new s_2(viewAttributes);

                // Three failure outcomes each report to client.k with 7 as the second number and
                // call parseDetails with an empty list, which leaves the manager unchanged. They
                // are a not-ready client (a0_2.k, 2), c.q false (a0_2.p, 20), and j returning null
                // (client.h(), 25).
                if (!c.b()) {
                    errorResult = a0_2.k;
                    c.k(y_2.a(2,
                            7, errorResult));
                    manager.detailsParser.parseDetails(errorResult,
                            new ArrayList());
                } else if (!c.q) {
                    m_2.e("BillingClient",
                            "Querying product details is not supported.");
                    errorResult = a0_2.p;
                    c.k(y_2.a(20, 7, errorResult));
                    manager.detailsParser.parseDetails(errorResult,
                            new ArrayList());
                } else {
                    ProductDetailsParser detailsParser =
                            manager.detailsParser;
                    // The u_2 task carries the client, params and detailsParser. It is passed with
                    // the same 30000L, an i_2 built with 8, and c.f().
                    if (c.j(new u_2(c, params, detailsParser, 0), 30000L, new androidx.appcompat.widget.i_2(
                            c,
                            detailsParser,
                            8
                    ), c.f()) == null) {
                        BillingResult g = c.h();
                        c.k(y_2.a(25, 7, g));
                        manager.detailsParser.parseDetails(g, new ArrayList());

                    }
                }
            }
        }
    }
}
