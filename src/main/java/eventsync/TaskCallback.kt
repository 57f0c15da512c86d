package eventsync

/** Work run while holding the event store's guard. */
interface TaskCallback {
    fun execute(): Any?
}
