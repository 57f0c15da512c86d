package tasks

/** Called when a [PendingTask] completes. */
interface TaskCompleteListener {
    fun onComplete(task: PendingTask)
}
