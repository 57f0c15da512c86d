package priority

/** The number a priority is stored under. */
object PriorityMapper {
    @JvmStatic
    fun toInt(priority: Priority): Int = priority.ordinal
}
