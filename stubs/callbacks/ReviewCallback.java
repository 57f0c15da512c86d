package callbacks;

import android.database.Cursor;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.io.ByteArrayOutputStream;
import java.util.List;

import persistence.TransactionCallback;

/**
 * Stand-in for the shrunk callback class (not rebuilt) that answers Play Billing: kind 3 logs an
 * acknowledgement, kind 4 the purchases a query found. For the event store (kind 15) it joins the
 * payload chunks of one event, read from a cursor in sequence order, into one byte array.
 */
public final class ReviewCallback implements AcknowledgePurchaseResponseListener, PurchasesResponseListener, TransactionCallback {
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

    @Override
    public Object runTransaction(Object db) {
        Cursor cursor = (Cursor) db;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }
}
