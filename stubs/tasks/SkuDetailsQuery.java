/*
 * Answers SKU details queries by filtering the in-memory givenProducts list on type and productId,
 * where Play Billing asks the Play Store service.
 */
package tasks;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing's SKU details query task (not rebuilt): answers with given SKUs. */
public final class SkuDetailsQuery implements Callable<Object> {
    private final BillingClientImpl client;
    private final String type;
    private final List<String> skus;
    private final t_2 listener;

    public SkuDetailsQuery(BillingClientImpl client, String type, List<String> skus, t_2 listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        if (!client.b()) {
            listener.onSkuDetailsResponse(a0_2.k, null);
            return null;
        }
        ArrayList found = new ArrayList();
        for (Object given : BillingClientImpl.givenProducts) {
            if (given instanceof SkuDetails && type.equals(((SkuDetails) given).b.optString("type"))
                    && skus.contains(((SkuDetails) given).b.optString("productId"))) {
                found.add(given);
            }
        }
        listener.onSkuDetailsResponse(a0_2.OK, found);
        return null;
    }
}
