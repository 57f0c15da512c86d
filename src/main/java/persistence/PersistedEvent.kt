package persistence

import transport.TransportContext
import transport.TransportEvent

/** An event read back from the store with its row id and transport context. */
class PersistedEvent(@JvmField val id: Long, @JvmField val context: TransportContext, @JvmField val event: TransportEvent)
