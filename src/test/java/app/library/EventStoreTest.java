/*
 * Exercises the event store end to end on a Robolectric database. Events go in through
 * TaskHandler.storeEvent with a stub logger that records each scheduling call, and come back
 * through a cursor read into PersistedEvent objects. The second test covers each way events leave
 * the store: a store with no room, a retry cleanup, a delete by id and direct drop records. It
 * then checks that the drop counts, the fixed clock and the instance id all surface in the metrics
 * snapshot built from the same store.
 */
package app.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import app.listeners.MultiCallback;
import app.listeners.RecentCallMenuListener;
import app.ui.actions.TaskHandler;
import clock.Clock;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason;
import encoding.Encoding;
import events.EventDbTask;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jobs.EventLogger;
import metrics.ConfigHolder;
import metrics.EventGroup;
import metrics.LastUpload;
import metrics.LogEventRef;
import metrics.MetricsSnapshot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import persistence.EventDatabase;
import persistence.EventStoreConfig;
import persistence.PersistedEvent;
import priority.Priority;
import scheduler.EventStoreHolder;
import search.SearchCoroutine;
import transport.EncodedPayload;
import transport.TransportContext;
import transport.TransportEvent;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
  private final List<String> scheduled = new ArrayList<>();
  /**
   * Each scheduling call is recorded as backend name plus attempt, so "backend1" means attempt 1
   * for "backend".
   */
  private final EventLogger logger = (ctx, attempt, force) -> scheduled.add(ctx.backendName + attempt);

  /**
   * The clock answers 1000 on every call and the instance id is fixed, so the snapshot's window
   * and id are known in advance; maxBytes lets a test build a store with no room.
   */
  private static EventDatabase store(long maxBytes) {
    return new EventDatabase(RuntimeEnvironment.getApplication(), null, new EventStoreConfig(maxBytes, 4),
        (Clock) () -> 1000L, () -> "instance-1");
  }

  /**
   * The payload is the UTF-8 bytes of the text under the "json" encoding, with timestamp 10 and
   * uptime 20.
   */
  private static TransportEvent event(String name, String payload, Integer code, Map<String, String> meta) {
    return new TransportEvent(name, new EncodedPayload(new Encoding("json"), payload.getBytes(StandardCharsets.UTF_8)),
        10, 20, code, meta);
  }

  private static long count(EventDatabase store, String sql) {
    return store.db().compileStatement(sql).simpleQueryForLong();
  }

  private static List<PersistedEvent> read(EventDatabase store, TransportContext ctx) {
    List<PersistedEvent> events = new ArrayList<>();
    // Rows are read in _id order, so the list follows the order of storing.
    Cursor cursor = store.db().query("events", new String[] {"_id", "transport_name", "timestamp_ms", "uptime_ms",
        "payload_encoding", "payload", "code", "inline"}, null, null, null, null, "_id");
    EventDatabase.useCursor(cursor, new TaskHandler(store, events, ctx, 6));
    return events;
  }

  /**
   * Formats each drop row as source:reason=count, sorted by source then reason, so one string
   * compares the whole table.
   */
  private static String drops(EventDatabase store) {
    Cursor c = store.db().rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY 1, 2", null);
    StringBuilder s = new StringBuilder();
    while (c.moveToNext()) s.append(c.getString(0)).append(':').append(c.getInt(1)).append('=').append(c.getLong(2)).append(' ');
    c.close();
    return s.toString().trim();
  }

  @Test
  public void storesInlineAndChunkedEventsAndReadsThemBack() {
    EventDatabase store = store(10_000_000);
    EventStoreHolder holder = new EventStoreHolder(store, logger);
    TransportContext ctx = new TransportContext("backend", Priority.VERY_LOW, null);
    // Storing an event returns null.
    assertNull(new TaskHandler(holder, ctx, event("t1", "abcd", 7, Map.of("k", "v")), 0).storeEvent());
    new TaskHandler(holder, ctx, event("t2", "abcdefghij", null, Map.of()), 0).storeEvent();
    new TaskHandler(holder, new TransportContext("backend", Priority.VERY_LOW, new byte[] {1}),
        event("t1", "x", null, Map.of("a", "b", "c", "d")), 0).storeEvent();

    // Each of the three stores asked the logger to schedule attempt 1 for the same backend.
    assertEquals(List.of("backend1", "backend1", "backend1"), scheduled);
    // The same backend and priority with extras gives a second context row; the first has no
    // extras and priority 1, the ordinal PriorityMapper gives VERY_LOW.
    assertEquals(2, count(store, "SELECT COUNT(*) FROM transport_contexts"));
    assertEquals(1, count(store, "SELECT COUNT(*) FROM transport_contexts WHERE priority = 1 AND extras IS NULL"));
    // The ten-byte payload of the second event is expected in three event_payloads rows.
    assertEquals(3, count(store, "SELECT COUNT(*) FROM event_payloads WHERE event_id = 2"));
    // One metadata pair from the first event plus two from the third gives three rows.
    assertEquals(3, count(store, "SELECT COUNT(*) FROM event_metadata"));

    List<PersistedEvent> events = read(store, ctx);
    assertEquals(3, events.size());
    assertEquals("t1", events.get(0).event.transportName);
    assertArrayEquals("abcd".getBytes(), events.get(0).event.payload.bytes);
    assertEquals("json", events.get(0).event.payload.encoding.name);
    // The nullable code comes back as stored: 7 here, null for the second event.
    assertEquals(Integer.valueOf(7), events.get(0).event.code);
    assertArrayEquals("abcdefghij".getBytes(), events.get(1).event.payload.bytes);
    assertNull(events.get(1).event.code);
  }

  @Test
  public void fullStoreRecordsCacheFullAndCleanupDeleteDropsAndMetricsFollow() {
    EventDatabase full = store(0);
    TransportContext ctx = new TransportContext("backend", Priority.DEFAULT, null);
    // With a maximum of zero bytes nothing fits: the event is not written and one drop is recorded
    // for t1 with reason 2.
    new TaskHandler(new EventStoreHolder(full, logger), ctx, event("t1", "abcd", null, Map.of()), 0).storeEvent();
    assertEquals(0, count(full, "SELECT COUNT(*) FROM events"));
    assertEquals("t1:2=1", drops(full));

    EventDatabase store = store(10_000_000);
    EventStoreHolder holder = new EventStoreHolder(store, logger);
    for (String name : new String[] {"t1", "t1", "t2", "t3"}) {
      new TaskHandler(holder, ctx, event(name, "ab", null, Map.of()), 0).storeEvent();
    }
    List<PersistedEvent> events = read(store, ctx);
    // cleanup: the first two events fail for the 16th time and go as MAX_RETRIES_REACHED
    store.inTransaction(new TaskHandler(store,
        "UPDATE events SET num_attempts = num_attempts + 16 WHERE _id in " + EventDatabase.toIdList(events.subList(0, 2)),
        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 5));
    assertEquals(2, count(store, "SELECT COUNT(*) FROM events"));
    // delete by id, then record drops twice for one transport
    EventDbTask task = new EventDbTask(store, store);
    // Deletes the third event read, the t2 one, by id; the t3 event is still there.
    new MultiCallback(task, 2, events.subList(2, 3)).execute();
    assertEquals(1, count(store, "SELECT COUNT(*) FROM events WHERE transport_name = 't3'"));
    new MultiCallback(task, 3, Map.of("t2", 2)).execute();
    // Two drop records for t2 add up in one row, 2 + 3 = 5, beside t1's two retry drops.
    new MultiCallback(task, 3, Map.of("t2", 3)).execute();
    assertEquals("t1:4=2 t2:5=5", drops(store));

    // The snapshot is built inside a transaction from the drop table, handed a SearchCoroutine
    // from the no-argument constructor, which starts with an empty groups list.
    MetricsSnapshot metrics = (MetricsSnapshot) store.inTransaction(new RecentCallMenuListener(store,
        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new HashMap<>(), new SearchCoroutine()));
    // Stored reasons come back as enum values: t1's 4 as MAX_RETRIES_REACHED and t2's 5 as
    // INVALID_PAYLOD, each with its count.
    assertEquals(List.of(new EventGroup("t1", List.of(new LogEventRef(2, Reason.MAX_RETRIES_REACHED))),
        new EventGroup("t2", List.of(new LogEventRef(5, Reason.INVALID_PAYLOD)))), metrics.groups);
    // Both ends of the window are the fixed clock's 1000.
    assertEquals(new LastUpload(1000, 1000), metrics.window);
    ConfigHolder config = metrics.config;
    assertTrue(config.storage.currentBytes > 0);
    // The maximum in the snapshot is the default one, not the 10_000_000 this store was given.
    assertEquals(EventStoreConfig.DEFAULT.maxStorageBytes, config.storage.maxBytes);
    assertEquals("instance-1", metrics.instanceId);
  }
}
