package playtasks;

import androidx.emoji2.text.s_2;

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

    public void notify(s_2 task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
