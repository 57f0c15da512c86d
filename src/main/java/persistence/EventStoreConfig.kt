package persistence

/** Size limits of the event store: the whole database and one inline payload. */
class EventStoreConfig(@JvmField val maxStorageBytes: Long, @JvmField val maxBlobBytes: Int) {
    companion object {
        @JvmField
        val DEFAULT = EventStoreConfig(10L * 1024 * 1024, 80 * 1024)
    }
}
