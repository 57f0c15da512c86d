/*
 * Serves as one callback object for several jobs: refreshing the recent-call and number-history
 * lists, handling the edit/delete popup of a B/W row, and storing and reading events in an SQLite
 * event store. Each method casts host, arg and extra to the types its job needs, so a handler
 * built with the wrong objects fails with ClassCastException on first use. kind picks the branch
 * in onRefresh and runTransaction, while onMenuItemClick and storeEvent ignore it. storeEvent
 * builds a second handler with kind 4 and runs it inside the store's transaction.
 */
package app.ui.actions

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import builders.EventBuilder
import callbacks.ReviewCallback
import app.calls.BwDatabase
import app.calls.BwEntry
import app.calls.RecentCallsDatabase
import callfilter.app.MainActivity
import callfilter.app.R
import callfilter.app.ui.bwlist.addBWActivity
import callfilter.app.ui.recent.NumberHistory
import callfilter.app.ui.recent.RecentFragment
import clock.Clock

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

import encoding.Encoding
import jobs.EventDropRecord
import jobs.EventLogger
import logging.Logger
import metrics.ConfigHolder
import metrics.EventGroup
import metrics.LastUpload
import metrics.LogEventRef
import metrics.MetricsConfig
import metrics.MetricsSnapshot
import persistence.EventDatabase
import persistence.EventRetention
import persistence.EventStoreConfig
import persistence.LastEventProvider
import persistence.PersistedEvent
import persistence.TransactionCallback
import priority.PriorityMapper
import app.ui.recent.RecentCallsAdapter
import scheduler.EventStoreHolder
import search.SearchCoroutine
import sync.TaskCallback
import transport.EncodedPayload
import transport.TransportContext
import transport.TransportEvent
import views.ViewAttributes

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

import kotlin.jvm.internal.Ref

/**
 * Shared callback; the work done depends on [kind] and on what is passed in [host], [arg] and [extra].
 */
class TaskHandler(private val host: Any?, private val arg: Any, private val extra: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener, TaskCallback, TransactionCallback {

    /**
     * Kind 1 reloads the history of the single number held in extra. Any other kind reloads the
     * recent-calls list filtered by the mode held in extra. Both branches replace the adapter
     * outright and then clear the refresh spinner.
     */
    override fun onRefresh() {
        when (kind) {
            1 -> {
                val fragment = host as NumberHistory
                val db = arg as RecentCallsDatabase
                val phone = extra as Ref.ObjectRef<*>
                (fragment.binding.recyclerView as RecyclerView).adapter = BwListAdapter(1, db.listByPhone(phone.element as String))
                (fragment.binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
                (fragment.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
            }
            else -> {
                val fragment = host as RecentFragment
                val db = arg as RecentCallsDatabase
                val mode = extra as Ref.IntRef
                (fragment.binding.recyclerView as RecyclerView).adapter = RecentCallsAdapter(db.listRecent(mode.element), fragment.activity as MainActivity)
                (fragment.binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
                (fragment.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                // Runs after the new adapter is set, so whatever refreshList does acts on the
                // freshly loaded list.
                fragment.refreshList()
            }
        }
    }

    /**
     * The item must be non-null because it is dereferenced with !!. Items other than the delete
     * and edit buttons are ignored, but they are still reported as handled by returning true.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val host2 = host as View
        val vh = arg as BwViewHolder
        val entry = extra as BwEntry
        val itemId = item!!.itemId
        val phoneView = vh.phoneField
        val type = entry.type
        if (itemId != R.id.deleteButton) {
            if (itemId == R.id.editButton) {
                // Open addBWActivity in edit mode with prefilled data
                val ctx = host2.context
                // The edit screen receives the edit flag, the current phone and name read from the
                // row's views, and the list type.
                val intent = Intent(ctx, addBWActivity::class.java)
                intent.putExtra("edit", true)
                intent.putExtra("phone", phoneView?.text)
                intent.putExtra("name", vh.nameField?.text)
                intent.putExtra("type", type)
                host2.context.startActivity(intent)
            }
        } else {
            val bwDb = BwDatabase(host2.context)
            // The row is deleted by the phone text shown in the row. The whole list of that type
            // is then reloaded, and the adapter is told only that this one position was removed.
            bwDb.writableDatabase.delete("bwDB", "phone=?", arrayOf(phoneView?.text.toString()))
            val updated = bwDb.listByType(type)
            val adapter = vh.adapter
            adapter.items = updated
            // A holder outside any RecyclerView yields -1 (NO_POSITION) as the position.
            val position = vh.absoluteAdapterPosition
            adapter.notifyItemRemoved(position)
        }
        return true
    }

    /**
     * Logs the event's priority, name and backend at debug level, writes the event through a
     * kind-4 handler in one transaction, then asks the work scheduler to log the context. Always
     * returns null.
     */
    override fun storeEvent(): Any? {
        val holder = host as EventStoreHolder
        val args = arrayOfNulls<Any>(3)
        val ctx = arg as TransportContext
        val evt = extra as TransportEvent
        val store = holder.eventStore as EventDatabase
        args[0] = ctx.priority
        args[1] = evt.transportName
        args[2] = ctx.backendName
        val tag = Logger.tag("SQLiteEventStore")
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", *args))
        }
        (store.inTransaction(TaskHandler(store, evt, ctx, 4)) as Long).toLong()
        (holder.workScheduler as EventLogger).log(ctx, 1, false)
        return null
    }

    /**
     * host must be an EventDatabase for every kind, because it is cast before the branch. The db
     * argument is an SQLiteDatabase for kinds 4 and 5, but a Cursor for kind 6 and for the default
     * branch.
     */
    override fun runTransaction(db: Any?): Any? {
        val reason = LogEventDropped.Reason.CACHE_FULL
        val zero: Int = 0
        val holder = host as EventDatabase
        when (kind) {
            4 -> {
                val evt = arg as TransportEvent
                val ctx = extra as TransportContext
                val database = db as SQLiteDatabase
                // The current file size is page_size times page_count. For example, 4096-byte
                // pages times 250 pages gives 1,024,000 bytes, which is checked against the
                // configured storage limit.
                val pageCount = holder.db().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize = holder.db().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = holder.config
                val eventId: Long
                // A full store drops the event instead of inserting it: one drop is recorded for
                // its transport name with reason CACHE_FULL, and -1 is returned as the event id.
                if (dbSize >= config.maxStorageBytes) {
                    holder.inTransaction(EventDropRecord(1L, evt.transportName, reason))
                    eventId = -1L
                } else {
                    // The transport context row is reused when one already matches ctx. Otherwise
                    // a new row is inserted with next_request_ms 0, with the extras bytes
                    // Base64-encoded when present.
                    val existingId = EventDatabase.findContextId(database, ctx)
                    val contextId: Long
                    if (existingId != null) {
                        contextId = existingId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", ctx.backendName)
                        values.put("priority", PriorityMapper.toInt(ctx.priority))
                        values.put("next_request_ms", zero)
                        val extras = ctx.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val bytes = evt.payload.bytes
                    val maxBlobBytes = config.maxBlobBytes
                    // Payloads up to maxBlobBytes go in the events row itself. Larger ones leave
                    // an empty payload there and are split into event_payloads rows after the
                    // insert, since those rows need the new event id.
                    val inline = bytes.size <= maxBlobBytes
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", evt.transportName)
                    values.put("timestamp_ms", evt.timestampMs)
                    values.put("uptime_ms", evt.uptimeMs)
                    values.put("payload_encoding", evt.payload.encoding.name)
                    values.put("code", evt.code)
                    values.put("num_attempts", zero)
                    values.put("inline", inline)
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    val insertedId = database.insert("events", null, values)
                    if (!inline) {
                        // Payloads larger than one row are stored in numbered chunks
                        val chunks = Math.ceil(bytes.size.toDouble() / maxBlobBytes).toInt()
                        for (chunk in 1..chunks) {
                            val part = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobBytes, Math.min(chunk * maxBlobBytes, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", insertedId)
                            chunkValues.put("sequence_num", chunk)
                            chunkValues.put("bytes", part)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row. Keys and values must
                    // be strings, or the casts fail.
                    for (entry in Collections.unmodifiableMap(evt.metadata).entries) {
                        val metaValues = ContentValues()
                        metaValues.put("event_id", insertedId)
                        metaValues.put("name", entry.key as String)
                        metaValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metaValues)
                    }
                    eventId = insertedId
                }
                return eventId
            }
            // Runs the caller's delete statement first, then hands the rows of the caller's select
            // to EventRetention, and finally removes every event whose num_attempts has reached
            // 16. The select therefore sees the table after deleteSql has run.
            5 -> {
                val deleteSql = arg as String
                val selectSql = extra as String
                val ds = db as SQLiteDatabase
                ds.compileStatement(deleteSql).execute()
                EventDatabase.useCursor(ds.rawQuery(selectSql, null), EventRetention(holder, 2))
                ds.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            // Turns each cursor row into a PersistedEvent tied to ctx and appends it to the
            // caller's list. Columns are read by position: 0 id, 1 transport name, 2 timestamp, 3
            // uptime, 4 encoding, 5 inline payload, 6 code, 7 inline flag.
            6 -> {
                val results = arg as MutableList<PersistedEvent>
                val ctx = extra as TransportContext
                val cursor = db as Cursor
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    val inlinePayload = cursor.getInt(7) != 0
                    val builder = EventBuilder(7)
                    builder.metadata = HashMap<String, String>()
                    // A null transport name aborts the whole read with NullPointerException, and
                    // rows added before it stay in results.
                    builder.transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.timestampMs = cursor.getLong(2)
                    builder.uptimeMs = cursor.getLong(3)
                    if (inlinePayload) {
                        builder.setEncodedPayload(
                            EncodedPayload(
                                cursor.getString(4)?.let { s ->
                                    Encoding(s)
                                } ?: EventDatabase.DEFAULT_ENCODING,
                                cursor.getBlob(5)
                            )
                        )
                    } else {
                        // Chunked payloads are fetched by event id in sequence_num order, matching
                        // the order kind 4 wrote them. A null encoding column falls back to
                        // DEFAULT_ENCODING in both branches.
                        builder.setEncodedPayload(
                            EncodedPayload(
                                cursor.getString(4)?.let { s ->
                                    Encoding(s)
                                } ?: EventDatabase.DEFAULT_ENCODING,
                                EventDatabase.useCursor(
                                    holder.db().query(
                                        "event_payloads",
                                        arrayOf("bytes"),
                                        "event_id = ?",
                                        arrayOf(eventId.toString()),
                                        null,
                                        null,
                                        "sequence_num"
                                    ),
                                    ReviewCallback(15)
                                ) as ByteArray?
                            )
                        )
                    }
                    // code stays unset on the builder when the column is SQL NULL.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    results.add(PersistedEvent(eventId, ctx, event))
                }
                return null
            }
            else -> {
                // Builds a metrics snapshot. Each cursor row gives a transport name, a numeric
                // drop reason and a count, and these are grouped per transport in arg before being
                // copied into the snapshot.
                val groups = arg as MutableMap<String, MutableList<LogEventRef>>
                val snapshot = extra as SearchCoroutine
                val cursor = db as Cursor
                while (cursor.moveToNext()) {
                    val transport = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    // Codes 0 to 6 map to fixed reasons, with 2 meaning CACHE_FULL, the same
                    // reason kind 4 records. Any other code is logged and counted as
                    // REASON_UNKNOWN instead of failing.
                    val dropReason = when (reasonCode) {
                        0 -> LogEventDropped.Reason.REASON_UNKNOWN
                        1 -> LogEventDropped.Reason.MESSAGE_TOO_OLD
                        2 -> reason
                        3 -> LogEventDropped.Reason.PAYLOAD_TOO_BIG
                        4 -> LogEventDropped.Reason.MAX_RETRIES_REACHED
                        5 -> LogEventDropped.Reason.INVALID_PAYLOD
                        6 -> LogEventDropped.Reason.SERVER_ERROR
                        else -> {
                            Logger.debug(reasonCode, "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN")
                            LogEventDropped.Reason.REASON_UNKNOWN
                        }
                    }
                    val count = cursor.getLong(2)
                    // Rows for the same transport accumulate in one list, so two rows for one name
                    // yield one group with two references.
                    if (!groups.containsKey(transport)) {
                        groups[transport] = ArrayList<LogEventRef>()
                    }
                    groups[transport]!!.add(LogEventRef(count, dropReason))
                }
                // Groups are appended to whatever snapshot.groups already holds, in the map's
                // iteration order.
                for (entry in groups.entries) {
                    ArrayList<Any>()
                    (snapshot.groups as MutableList<Any?>).add(EventGroup(entry.key, Collections.unmodifiableList(entry.value)))
                }
                val now = (holder.clock as Clock).now()
                val database = holder.db()
                // The last-upload lookup runs in its own transaction. endTransaction in finally
                // ends it without commit if the read throws before setTransactionSuccessful.
                database.beginTransaction()
                val lastUpload = try {
                    val found = EventDatabase.useCursor(
                        database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()),
                        LastEventProvider(1, now)
                    ) as LastUpload
                    database.setTransactionSuccessful()
                    found
                } finally {
                    database.endTransaction()
                }
                snapshot.lastUpload = lastUpload
                val storage = ViewAttributes(14)
                val pageCount = holder.db().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize = holder.db().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // Storage is reported as the current size against the default limit from
                // EventStoreConfig.DEFAULT, not the holder.config limit used by kind 4.
                val maxSize = EventStoreConfig.DEFAULT.maxStorageBytes
                storage.value = MetricsConfig(dbSize, maxSize)
                snapshot.config = ConfigHolder(storage.value as MetricsConfig)
                snapshot.instanceId = holder.instanceIdProvider.get() as String
                // Builds the result from the fields just set on snapshot, exposing groups as an
                // unmodifiable list.
                return MetricsSnapshot(
                    snapshot.lastUpload as LastUpload,
                    Collections.unmodifiableList(snapshot.groups as List<Any?>),
                    snapshot.config as ConfigHolder,
                    snapshot.instanceId as String
                )
            }
        }
    }
}
