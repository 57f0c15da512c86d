package androidx.appcompat.widget;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.a0_2;

import java.util.ArrayList;

import app.callfilter.core.ProductDetailsParser;
import app.callfilter.core.SubscriptionManager;

/**
 * Stand-in for Play Billing's query timeout task (not rebuilt), under the short name the code
 * uses: kind 6 answers a SKU query, kind 8 a product details query, with a timeout.
 */
public final class i_2 implements Runnable {
    private final BillingClientImpl client;
    private final Object target;
    private final int kind;

    public i_2(BillingClientImpl client, Object target, int kind) {
        this.client = client;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((SubscriptionManager) target).onSkuDetailsResponse(a0_2.TIMEOUT, null);
        } else {
            ((ProductDetailsParser) target).parseDetails(a0_2.TIMEOUT, new ArrayList());
        }
    }
}
