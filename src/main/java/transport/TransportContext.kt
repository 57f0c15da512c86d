package transport

import priority.Priority

/** Where events go: backend name, priority and optional extras. */
data class TransportContext(
    @JvmField val backendName: String,
    @JvmField val priority: Priority,
    @JvmField val extras: ByteArray? = null,
)
