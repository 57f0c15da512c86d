/*
 * Creates the event store's tables and opens it at schema version 1. Callers either take the
 * writable database directly or run callbacks inside transaction, which commits only when the
 * callback returns normally. Drop counts go through EventDropRecord in their own transaction, and
 * findContextId and toIdList build query pieces from transport contexts and stored events.
 */
package persistence

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import app.events.DatabaseFunction
import clock.Clock
import encoding.Encoding
import jobs.EventDropRecord
import priority.PriorityMapper
import transport.TransportContext
import java.util.function.Supplier

/**
 * SQLite store of transport events, their payload chunks and metadata, plus the counts of
 * dropped events and the time of the last metrics upload.
 */
class EventDatabase(
    context: Context,
    name: String?,
    @JvmField val config: EventStoreConfig,
    @JvmField val clock: Any,
    @JvmField val instanceIdProvider: Supplier<*>,
) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras BLOB)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1, payload BLOB NOT NULL)")
        db.execSQL("CREATE TABLE event_payloads (event_id INTEGER NOT NULL, sequence_num INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (event_id, sequence_num))")
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        // Seeds the single state row with the creation time, so the first metrics window starts
        // when the database is made. clock must be a Clock or this cast throws.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf<Any>((clock as Clock).now()))
    }

    /**
     * With the version fixed at 1, the open helper has no upgrade to run.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun db(): SQLiteDatabase = writableDatabase

    /**
     * Returns the same database as db().
     */
    fun getDatabase(): SQLiteDatabase = writableDatabase

    /** Runs [callback] with the database in one transaction, committed only if it returns. */
    fun inTransaction(callback: TransactionCallback): Any? = transaction { callback.runTransaction(it) }

    fun inTransaction(callback: DatabaseFunction): Any? = transaction { callback.queryCalls(it) }

    /**
     * An exception from work skips setTransactionSuccessful, so endTransaction rolls back
     * everything work wrote.
     */
    private inline fun transaction(work: (SQLiteDatabase) -> Any?): Any? {
        val db = db()
        db.beginTransaction()
        try {
            val result = work(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    fun recordDropped(record: EventDropRecord) {
        // Runs in its own transaction, which nests inside any transaction already open on this
        // thread.
        inTransaction(record)
    }

    companion object {
        @JvmField
        val DEFAULT_ENCODING = Encoding("proto")

        /** Hands the cursor to [callback] and closes it afterwards. */
        @JvmStatic
        fun useCursor(cursor: Cursor, callback: TransactionCallback): Any? =
            cursor.use { callback.runTransaction(it) }

        /** The id of the transport_contexts row for this backend, priority and extras, or null. */
        @JvmStatic
        fun findContextId(db: SQLiteDatabase, ctx: TransportContext): Long? {
            val where = StringBuilder("backend_name = ? and priority = ?")
            // Priority is compared through its integer form, passed as a string argument.
            val args = arrayListOf(ctx.backendName, PriorityMapper.toInt(ctx.priority).toString())
            val extras = ctx.extras
            // Null extras need "is null", because "= ?" never matches NULL in SQL.
            if (extras != null) {
                where.append(" and extras = ?")
                // Extras are matched by their Base64 text with flags 0, so only rows whose extras
                // were stored encoded the same way can match.
                args.add(Base64.encodeToString(extras, 0))
            } else {
                where.append(" and extras is null")
            }
            return db.query("transport_contexts", arrayOf("_id"), where.toString(), args.toTypedArray(), null, null, null).use {
                // Only the first matching row's id is returned, and no row gives null.
                if (it.moveToNext()) it.getLong(0) else null
            }
        }

        /** The ids of [events] as an SQL list, e.g. "(1, 2)". */
        @JvmStatic
        fun toIdList(events: Iterable<*>): String =
            events.joinToString(", ", "(", ")") { (it as PersistedEvent).id.toString() }
    }
}
