package events

/** The uploader's stores: [eventStore] holds the events, [metricsStore] the drop counts. */
class EventDbTask(@JvmField val eventStore: Any, @JvmField val metricsStore: Any)
