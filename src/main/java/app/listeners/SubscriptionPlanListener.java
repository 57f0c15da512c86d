/*
 * Keeps two radio buttons on the subscription screen mutually exclusive and records the chosen
 * plan code in the activity's selectedPlan field. Mode 0 stores "p1y" and clears radioMon. Any
 * other mode stores "p4w" and clears radioAnnual.
 */
package app.listeners;

import android.widget.CompoundButton;

import callfilter.app.SubscriptionInfoActivity;

import kotlin.jvm.internal.Intrinsics;

import bindings.HomeLayoutBinding;

public final class SubscriptionPlanListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SubscriptionInfoActivity activity;

    public SubscriptionPlanListener(SubscriptionInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        SubscriptionInfoActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Uncheck events do nothing, so selectedPlan keeps the last checked choice, and
                // unchecking the other button below cannot overwrite the value just set.
                if (isChecked) {
                    // Set before the binding check, so the plan is recorded even when a missing
                    // binding then throws.
                    activity.selectedPlan = "p1y";
                    HomeLayoutBinding smiBinding = activity.contentSmiBinding;
                    if (smiBinding != null) {
                        smiBinding.radioMon.setChecked(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // For example, checking the mode-1 button stores "p4w" and clears radioAnnual,
                    // and the uncheck event that follows is ignored.
                    activity.selectedPlan = "p4w";
                    HomeLayoutBinding smiBinding2 = activity.contentSmiBinding;
                    if (smiBinding2 != null) {
                        smiBinding2.radioAnnual.setChecked(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
