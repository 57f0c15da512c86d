package app.executor

import java.util.concurrent.Executor
import java.util.logging.Logger

/**
 * Hands out the tasks of its task sets in the order of their run times; [holder] runs the
 * workers ([TaskRunner]) that take them.
 */
class TaskScheduler(@JvmField val holder: Holder) {
    class Holder(@JvmField val executor: Executor)

    @JvmField
    val sets = ArrayList<TaskSet>()

    /**
     * The due task that is earliest, taken out of its set; waits for one that is scheduled later,
     * and null when no task is left. Called while holding this scheduler's lock.
     */
    fun pollTask(): Task? {
        while (true) {
            val next = sets.flatMap { it.tasks }.minByOrNull { it.nextRunTime } ?: return null
            val waitNs = next.nextRunTime - System.nanoTime()
            if (waitNs <= 0) {
                next.group!!.tasks.remove(next)
                return next
            }
            (this as Object).wait(waitNs / 1_000_000, (waitNs % 1_000_000).toInt())
        }
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(TaskScheduler::class.java.name)

        /** Runs [task] once; a task that gives a delay other than -1 is scheduled again after it. */
        @JvmStatic
        fun runTask(scheduler: TaskScheduler, task: Task) {
            val thread = Thread.currentThread()
            val oldName = thread.name
            thread.name = task.name
            var delay = -1L
            try {
                delay = task.getDelay()
            } finally {
                if (delay != -1L) synchronized(scheduler) { task.group!!.schedule(task, delay) }
                thread.name = oldName
            }
        }
    }
}
