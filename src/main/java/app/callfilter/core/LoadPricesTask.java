/*
 * A coroutine body that asks the billing client about one subscription SKU. It builds a
 * one-element list, runs SkuDetailsQuery with product type "subs" on the manager's billingClient,
 * and passes the manager as the query's listener. It returns Unit once that call returns. The
 * constructor's continuation is not kept.
 */
package app.callfilter.core;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import tasks.SkuDetailsQuery;

/** Queries the monthly SKU and hands the answer to the manager's onSkuDetailsResponse. */
public final class LoadPricesTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SubscriptionManager manager;
    public final Context context;

    public LoadPricesTask(SubscriptionManager manager, Context context, Continuation<? super Unit> continuation) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ArrayList<String> skus = new ArrayList<>();
        skus.add("callfilter_monthly");
        new SkuDetailsQuery(manager.billingClient, "subs", skus, manager).call();
        return Unit.INSTANCE;
    }
}
