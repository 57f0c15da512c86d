package playtasks;

import executors.TaskExecutor;

/**
 * Stand-in for Play tasks' TaskExecutors: the default executor runs on the main thread.
 */
public final class TaskExecutors {
    public static final TaskExecutor defaultExecutor = new TaskExecutor();

    private TaskExecutors() {
    }
}
