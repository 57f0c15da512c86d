package listeners;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/** Stand-in for the shrunk acknowledge callback (not rebuilt): logs the result for its purchase. */
public final class PurchaseResultCallback implements AcknowledgePurchaseResponseListener {
    public final int kind;
    public final Purchase purchase;

    public PurchaseResultCallback(int kind, Purchase purchase) {
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("Callfilter", "acknowledge " + purchase + ": " + billingResult);
    }
}
