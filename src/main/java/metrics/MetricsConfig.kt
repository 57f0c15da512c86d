package metrics

/** Storage use of the event store: its current size and its limit, in bytes. */
data class MetricsConfig(@JvmField val currentBytes: Long, @JvmField val maxBytes: Long)
