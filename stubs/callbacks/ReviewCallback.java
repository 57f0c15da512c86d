package callbacks;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Stand-in for the shrunk callback class (not rebuilt) that answers Play Billing: kind 3 logs an
 * acknowledgement, kind 4 the purchases a query found.
 */
public final class ReviewCallback implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final int kind;

    public ReviewCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("Callfilter", "acknowledge: " + billingResult);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        Log.d("Callfilter", "queryPurchases: " + billingResult + ", " + purchases);
    }
}
