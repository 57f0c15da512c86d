package tasks

/** A piece of asynchronous work handed to completion listeners and continuations once done. */
open class PendingTask
