package values

/** A 96-bit value in three parts of 32 bits each, high to low. */
class TriLong(@JvmField val high: Long, @JvmField val mid: Long, @JvmField val low: Long)
