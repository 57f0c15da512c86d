package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import androidx.emoji2.text.s_2;

/**
 * Stand-in for Play in-app review's ReviewManager (not rebuilt here), under the short name the code
 * uses. In-app review is never available: requestReviewFlow() gives a failed task.
 */
public final class b_2 {
    public b_2(Context context) {
    }

    /** requestReviewFlow: always fails with "not available". */
    public s_2 requestReviewFlow() {
        return s_2.failed(new IllegalStateException("In-app review is not available"));
    }

    /** launchReviewFlow: finishes at once without showing anything. */
    public s_2 a(Activity activity, ReviewInfo reviewInfo) {
        return s_2.succeeded(null);
    }
}
