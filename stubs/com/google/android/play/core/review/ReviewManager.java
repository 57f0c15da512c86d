package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import playtasks.Task;

/**
 * Stand-in for Play in-app review's ReviewManager (not rebuilt here). In-app review is never available: requestReviewFlow() gives a failed task.
 */
public final class ReviewManager {
    public ReviewManager(Context context) {
    }

    /** Always fails with "not available". */
    public Task requestReviewFlow() {
        return Task.failed(new IllegalStateException("In-app review is not available"));
    }

    /** Finishes at once without showing anything. */
    public Task launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.succeeded(null);
    }
}
