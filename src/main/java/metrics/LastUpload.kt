package metrics

/** The metrics time window: from the last upload to now, in milliseconds. */
data class LastUpload(@JvmField val startMs: Long, @JvmField val endMs: Long)
