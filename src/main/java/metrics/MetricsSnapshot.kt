package metrics

/** The metrics the event store reports: time window, drops by transport, storage and instance id. */
data class MetricsSnapshot(
    @JvmField val window: LastUpload,
    @JvmField val groups: List<Any?>,
    @JvmField val config: ConfigHolder,
    @JvmField val instanceId: String,
)
