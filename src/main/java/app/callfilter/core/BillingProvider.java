/*
 * Lazily creates the manager on the first call and returns that same instance afterwards, ignoring
 * later contexts.
 */
package app.callfilter.core;

import android.content.Context;

/** Hands out the single BillingManager. */
public final class BillingProvider {
    public static BillingManager getBillingManager(Context context) {
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(context);
        }
        return BillingManager.instance;
    }
}
