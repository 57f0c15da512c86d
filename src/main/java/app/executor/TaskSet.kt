package app.executor

/** A named queue of tasks in [runner]. */
class TaskSet(@JvmField val runner: TaskScheduler, @JvmField val name: String) {
    @JvmField
    val tasks = ArrayList<Task>()

    /** Queues [task] to run after [delayNanos] nanoseconds. */
    fun schedule(task: Task, delayNanos: Long) {
        synchronized(runner) {
            task.group = this
            task.nextRunTime = System.nanoTime() + delayNanos
            if (task !in tasks) tasks.add(task)
            if (this !in runner.sets) runner.sets.add(this)
            (runner as Object).notifyAll()
        }
    }
}
