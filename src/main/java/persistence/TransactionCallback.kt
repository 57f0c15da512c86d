package persistence

/** Work run by the event store on an open database (inside a transaction) or on a cursor. */
interface TransactionCallback {
    fun runTransaction(db: Any?): Any?
}
