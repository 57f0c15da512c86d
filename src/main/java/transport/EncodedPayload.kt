package transport

import encoding.Encoding

/** The bytes of an event with the name of their encoding. */
class EncodedPayload(@JvmField val encoding: Encoding, bytes: ByteArray?) {
    @JvmField
    val bytes: ByteArray = bytes ?: ByteArray(0)
}
