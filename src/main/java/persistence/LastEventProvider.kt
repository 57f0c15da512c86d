package persistence

import android.database.Cursor
import metrics.LastUpload

/** Reads the last metrics upload time from the cursor; the window ends at [now]. */
class LastEventProvider(private val kind: Int, private val now: Long) : TransactionCallback {
    override fun runTransaction(db: Any?): Any? {
        val cursor = db as Cursor
        cursor.moveToNext()
        return LastUpload(cursor.getLong(0), now)
    }
}
