package encoding

/** The name of a payload's encoding, such as "proto" or "json". */
data class Encoding(@JvmField val name: String)
