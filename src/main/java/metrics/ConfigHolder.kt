package metrics

/** Global metrics of the event store; holds its storage use. */
data class ConfigHolder(@JvmField val storage: MetricsConfig)
