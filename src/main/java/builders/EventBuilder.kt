/*
 * Collects the fields of a TransportEvent, and build checks the two required ones before
 * constructing it. Callers set the public fields directly and the payload through
 * setEncodedPayload, which returns the builder for chaining.
 */
package builders

import transport.EncodedPayload
import transport.TransportEvent

/** Builds a [TransportEvent]; the transport name and the payload must be set. */
class EventBuilder(private val kind: Int) {
    @JvmField var metadata: MutableMap<String, String>? = null
    @JvmField var transportName: String? = null
    @JvmField var timestampMs: Long = 0
    @JvmField var uptimeMs: Long = 0
    @JvmField var code: Int? = null
    private var payload: EncodedPayload? = null

    fun setEncodedPayload(payload: EncodedPayload): EventBuilder {
        this.payload = payload
        return this
    }

    /**
     * A missing transportName or payload throws IllegalStateException. A null metadata becomes an
     * empty HashMap, while the times and the code pass through as set.
     */
    fun build(): TransportEvent = TransportEvent(
        transportName ?: throw IllegalStateException("Missing required properties: transportName"),
        payload ?: throw IllegalStateException("Missing required properties: encodedPayload"),
        timestampMs, uptimeMs, code, metadata ?: HashMap())
}
