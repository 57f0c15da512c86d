/*
 * Click handler for the two answers on the review question screen: action 0 opens the negative
 * review screen, and any other code opens the positive one. Both forward the phone extra that the
 * question screen received, so the next screen sees the same number; if that extra is missing,
 * null is forwarded. The question screen is not finished, so it stays beneath the review screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import callfilter.app.addReview_negative;
import callfilter.app.addReview_positive;
import callfilter.app.addReview_question;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewQuestionClickListener implements View.OnClickListener {

    public final addReview_question activity;


    public final int action;

    public ReviewQuestionClickListener(
            final addReview_question activity, final int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0: {
                final addReview_question activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final String phone = activity.getIntent().getStringExtra("phone");
                final Intent addReviewNegKey = new Intent(activity, addReview_negative.class);
                addReviewNegKey.putExtra("phone", phone);
                activity.startActivity(addReviewNegKey);
                return;
            }
            default: {
                final addReview_question activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final String phone2 = activity.getIntent().getStringExtra("phone");
                final Intent addReviewAKey = new Intent(activity, addReview_positive.class);
                addReviewAKey.putExtra("phone", phone2);
                activity.startActivity(addReviewAKey);
                return;
            }
        }
    }
}
