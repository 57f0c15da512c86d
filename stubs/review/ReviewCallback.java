package review;

import android.util.Log;

import playtasks.Task;

import playtasks.ReviewCompleteListener;

/**
 * Stand-in for the in-app review flow's completion callbacks: kind 0 notes the flow's end, kind 1
 * its failure, in the log.
 */
public final class ReviewCallback implements ReviewCompleteListener {
    private final int kind;

    public ReviewCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 0) {
            Log.d("PhoneGuard", "In-app review flow finished");
        } else if (!task.isSuccessful()) {
            Log.d("PhoneGuard", "In-app review flow failed: " + task.getException());
        }
    }
}
