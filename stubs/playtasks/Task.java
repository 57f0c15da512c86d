package androidx.emoji2.text;

import playtasks.ActionCallback;
import playtasks.ReviewCompleteListener;
import playtasks.ReviewListenerWrapper;
import playtasks.TaskExecutors;
import tasks.TaskListenerQueue;

/**
 * Stand-in for the Play in-app review Task (not rebuilt here), under the short name the code uses:
 * h() isSuccessful, d() getResult, c() getException, c the listener queue, l() hands the result
 * to the queued listeners, a(...) adds a completion listener.
 */
public final class s_2 {
    public final TaskListenerQueue c = new TaskListenerQueue();
    private final Object result;
    private final Exception failure;

    private s_2(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static s_2 succeeded(Object result) {
        return new s_2(result, null);
    }

    public static s_2 failed(Exception failure) {
        return new s_2(null, failure);
    }

    public boolean h() {
        return failure == null;
    }

    public Object d() {
        return result;
    }

    public Exception c() {
        return failure;
    }

    /** addOnCompleteListener for the request's callback; the task is already complete. */
    public s_2 b(ActionCallback callback) {
        callback.onResult(this);
        return this;
    }

    public s_2 a(ReviewCompleteListener listener) {
        c.add(new ReviewListenerWrapper(TaskExecutors.defaultExecutor, listener));
        l();
        return this;
    }

    public void l() {
        c.flush(this);
    }
}
