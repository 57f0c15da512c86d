package app.runtime

import app.executor.Task
import app.executor.TaskScheduler
import app.executor.TaskSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/** Starts [block] in [scope] and returns its job. */
fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)

/** The title-case form of [c], e.g. "A" for 'a'. */
fun titlecase(c: Char): String = c.titlecase()

/** Logs a task event at FINE, e.g. "Q1 starting              : ping". */
fun log(task: Task, set: TaskSet, message: String) {
    TaskScheduler.logger.fine(set.name + " " + String.format("%-22s", message) + ": " + task.name)
}

/** A nanosecond duration for the log, in ns, µs, ms or s and six characters wide, e.g. " 12 µs". */
fun formatDuration(ns: Long): String {
    val s = when {
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0 -> "${(ns - 500) / 1_000} µs"
        ns < 999_500 -> "${(ns + 500) / 1_000} µs"
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    return String.format("%6s", s)
}
