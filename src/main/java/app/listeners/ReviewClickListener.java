/*
 * Click handler for the rating buttons of the positive review screen. The action code fixed at
 * construction maps to the value passed to setRating: 0 gives 6, 1 gives 7, 2 gives 3, 3 gives 4,
 * and any other code gives 8. For example, a listener built with action 2 calls setRating(3). The
 * mapping is not in order, so reordering buttons means changing these cases and not only the
 * codes.
 */
package app.listeners;

import android.view.View;

import callfilter.app.addReview_positive;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewClickListener implements View.OnClickListener {

    public final addReview_positive activity;


    public final int action;

    public ReviewClickListener(
            final addReview_positive activity, final int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0: {
                final addReview_positive activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setRating(6);
                return;
            }
            case 1: {
                final addReview_positive activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setRating(7);
                return;
            }
            case 2: {
                final addReview_positive activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setRating(3);
                return;
            }
            case 3: {
                final addReview_positive activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setRating(4);
                return;
            }
            // Covers every code other than 0 to 3, including negative values.
            default: {
                final addReview_positive activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setRating(8);
                return;
            }
        }
    }
}
