/*
 * Adds a drop count to the log_event_dropped row of one source and reason, creating that row when
 * it is absent.
 */
package jobs

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import persistence.TransactionCallback

/** Adds [count] dropped events of [transportName] for [reason] to the log_event_dropped counts. */
class EventDropRecord(
    @JvmField val count: Long,
    @JvmField val transportName: String,
    @JvmField val reason: LogEventDropped.Reason,
) : TransactionCallback {
    override fun runTransaction(db: Any?): Any? {
        val database = db as SQLiteDatabase
        val args = arrayOf<Any>(count, transportName, reason.number)
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", args)
        // Adding 3: a row holding 5 becomes 8 and this insert is ignored on the primary key. With
        // no row, the update changes nothing and this insert writes 3.
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (events_dropped_count, log_source, reason) VALUES (?, ?, ?)", args)
        return null
    }
}
