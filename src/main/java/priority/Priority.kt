package priority

/** Delivery priority of a transport context. */
enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
