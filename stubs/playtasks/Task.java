package playtasks;

import tasks.TaskListenerQueue;

/** Stand-in for the Play in-app review Task (not rebuilt here); it is complete when made. */
public final class Task {
    private final TaskListenerQueue listeners = new TaskListenerQueue();
    private final Object result;
    private final Exception failure;

    private Task(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static Task succeeded(Object result) {
        return new Task(result, null);
    }

    public static Task failed(Exception failure) {
        return new Task(null, failure);
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return failure;
    }

    /** The request's callback runs at once: the task is already complete. */
    public Task addOnCompleteListener(ActionCallback callback) {
        callback.onResult(this);
        return this;
    }

    public Task addOnCompleteListener(ReviewCompleteListener listener) {
        listeners.add(new ReviewListenerWrapper(TaskExecutors.defaultExecutor, listener));
        notifyListeners();
        return this;
    }

    private void notifyListeners() {
        listeners.flush(this);
    }
}
