package playtasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play tasks' queued completion listener: runs the listener on its executor.
 */
public final class ReviewListenerWrapper {
    private final Executor executor;
    private final ReviewCompleteListener listener;

    public ReviewListenerWrapper(Executor executor, ReviewCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void notify(Task task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
