package sync

/** Work run while holding the event store's guard: stores one event. */
interface TaskCallback {
    fun storeEvent(): Any?
}
