/*
 * Worker loop that keeps taking tasks from a shared scheduler and running them until the scheduler
 * has none ready. Polling happens under the scheduler's lock, and the task runs outside it. When
 * FINE logging is on, each run is logged with its duration. If a run throws, the runner resubmits
 * itself to the scheduler's executor and then rethrows.
 */
package app.executor;

import java.util.logging.Level;

import app.runtime.CoroutineBuilderKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner implements Runnable {
    public final TaskScheduler scheduler;

    public TaskRunner(final TaskScheduler res) {
        this.scheduler = res;
    }

    @Override
    public final void run() {
        while (true) {
            Task pollTask;
            // The scheduler is locked only while polling, so other threads can use it while the
            // task runs.
            synchronized (scheduler) {
                pollTask = scheduler.pollTask();
            }
            if (pollTask == null) {
                // A null poll ends this worker.
                return;
            }
            TaskSet taskSet = pollTask.group;
            // A polled task must already belong to a set; a null group fails here before the task
            // runs.
            Intrinsics.checkNotNull(taskSet);
            boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
            // Holds the start time only when logging is enabled; otherwise it stays -1 and is
            // never read.
            long j = -1;
            if (isLoggable) {
                taskSet.runner.holder.getClass();
                j = System.nanoTime();
                CoroutineBuilderKt.log(pollTask, taskSet, "starting");
            }
            try {
                TaskScheduler.runTask(scheduler, pollTask);
            } catch (Throwable th) {
                try {
                    // Hand the remaining work to a new run before propagating the failure
                    scheduler.holder.getClass();
                    scheduler.holder.executor.execute(this);
                    // The throwable still propagates after the resubmission, and the finally block
                    // logs the failed duration either way.
                    throw th;
                } finally {
                    if (isLoggable) {
                        taskSet.runner.holder.getClass();
                        CoroutineBuilderKt.log(pollTask, taskSet, "failed a run in ".concat(CoroutineBuilderKt.formatDuration(System.nanoTime() - j)));
                    }
                }
            }
            if (isLoggable) {
                taskSet.runner.holder.getClass();
                CoroutineBuilderKt.log(pollTask, taskSet, "finished run in ".concat(CoroutineBuilderKt.formatDuration(System.nanoTime() - j)));
            }
        }
    }
}
