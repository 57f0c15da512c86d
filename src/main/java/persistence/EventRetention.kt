package persistence

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import jobs.EventDropRecord

/**
 * Reads rows of (count, transport name) for events past their retries and records them as
 * MAX_RETRIES_REACHED drops in [store].
 */
class EventRetention(private val store: EventDatabase, private val kind: Int) : TransactionCallback {
    override fun runTransaction(db: Any?): Any? {
        val cursor = db as android.database.Cursor
        while (cursor.moveToNext()) {
            store.recordDropped(EventDropRecord(cursor.getLong(0), cursor.getString(1), LogEventDropped.Reason.MAX_RETRIES_REACHED))
        }
        return null
    }
}
