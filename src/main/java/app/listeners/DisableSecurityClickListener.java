/*
 * Maps five buttons to fixed durations passed to DisableSecurityActivity.disableFor. The action
 * code chooses the duration, and any code above 3 gets the longest one.
 */
package app.listeners;

import android.view.View;

import callfilter.app.DisableSecurityActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DisableSecurityClickListener implements View.OnClickListener {
    public final int action;
    public final DisableSecurityActivity activity;

    public DisableSecurityClickListener(DisableSecurityActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DisableSecurityActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Counted in milliseconds, 3600000 is 60 × 60 × 1000, which is one hour. By the
                // same reckoning, the next cases are 3, 8 and 24 hours.
                activity.disableFor(3600000L);
                return;
            }
            case 1: {
                DisableSecurityActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.disableFor(10800000L);
                return;
            }
            case 2: {
                DisableSecurityActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.disableFor(28800000L);
                return;
            }
            case 3: {
                DisableSecurityActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.disableFor(86400000L);
                return;
            }
            default: {
                DisableSecurityActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // 172800000 ms is 48 hours, used for action 4 and for any unknown action code.
                activity.disableFor(172800000L);
                return;
            }
        }
    }
}
