package transport

/** One event to send: transport name, payload, times, optional code and metadata. */
class TransportEvent(
    @JvmField val transportName: String,
    @JvmField val payload: EncodedPayload,
    @JvmField val timestampMs: Long,
    @JvmField val uptimeMs: Long,
    @JvmField val code: Int?,
    @JvmField val metadata: Map<String, String>,
)
