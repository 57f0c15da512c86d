package metrics

/** The drop counts of one transport. */
data class EventGroup(@JvmField val transportName: String, @JvmField val drops: List<LogEventRef>)
