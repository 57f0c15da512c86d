package app.events

/** Work the event store runs inside a transaction on its open database. */
interface DatabaseFunction {
    fun queryCalls(context: Any?): Any?
}
