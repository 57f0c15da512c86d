/*
 * Calls the activity's launchPurchaseFlow when either of two views is tapped. Both modes make the
 * same call, so the mode value does not change the result.
 */
package app.listeners;

import android.view.View;

import callfilter.app.SubscriptionInfoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int mode;
    public final SubscriptionInfoActivity activity;

    public SubscriptionClickListener(SubscriptionInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SubscriptionInfoActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The plan picked through SubscriptionPlanListener is held in selectedPlan on this
                // same activity.
                activity.launchPurchaseFlow();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.launchPurchaseFlow();
                return;
            }
        }
    }
}
