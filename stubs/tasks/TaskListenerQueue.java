package tasks;

import playtasks.Task;

import java.util.ArrayList;
import java.util.List;

import playtasks.ReviewListenerWrapper;

/**
 * Stand-in for Play tasks' listener queue: listeners wait here until the task hands its result on.
 */
public final class TaskListenerQueue {
    private final List<ReviewListenerWrapper> queue = new ArrayList<>();

    public synchronized void add(ReviewListenerWrapper listener) {
        queue.add(listener);
    }

    public void flush(Task task) {
        List<ReviewListenerWrapper> ready;
        synchronized (this) {
            ready = new ArrayList<>(queue);
            queue.clear();
        }
        for (ReviewListenerWrapper listener : ready) {
            listener.notify(task);
        }
    }
}
