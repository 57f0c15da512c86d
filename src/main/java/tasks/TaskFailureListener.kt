package tasks

/** Continues a finished [PendingTask]; the result is what the continuation hands on. */
interface TaskFailureListener {
    fun then(task: PendingTask): Any?
}
