/*
 * Checks under Robolectric how the block/allow list database, the recent-calls database and the
 * calls cache answer queries and change one another. Each test makes fresh helpers on the test
 * application context, writes rows through their public methods and reads them back. The
 * assertions trace what a write does to later queries: a list add retypes earlier recent calls,
 * mask lookups depend on the "useMasks" setting, and queries on a dropped table give empty lists.
 */
package app.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import callfilter.app.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallDatabasesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void addToListStoresOnceAndRetypesEarlierCalls() {
    // Both calls are logged before any list entry exists, so the later asserts show that a list
    // add rewrites rows already stored.
    RecentCallsDatabase recent = new RecentCallsDatabase(context);
    recent.insertRecentCall(new PhoneCall("111", "d", "Old", "0", "0"), 0);
    recent.insertRecentCall(new PhoneCall("222", "d", "Kept", "0", "0"), 0);
    BwDatabase bw = new BwDatabase(context);

    assertTrue(bw.addToBlacklist(new BwEntry(1, "111", "Spam Inc", null), context));
    assertTrue(bw.addToBlacklist(new BwEntry(2, "222", "", null), context));
    // Number 111 is already listed, so adding it again with another type and company is refused
    // and shows the sErrorAddToList toast.
    assertFalse(bw.addToBlacklist(new BwEntry(2, "111", "Other", null), context));
    assertEquals(context.getString(R.string.sErrorAddToList), ShadowToast.getTextOfLatestToast());

    // The refused add leaves the type-1 list with its single first entry.
    assertEquals(1, bw.listByType(1).size());
    PhoneCall black = (PhoneCall) recent.listByPhone("111").get(0);
    // The recent call of 111 takes the list entry's company and type "1".
    assertEquals("Spam Inc", black.company);
    assertEquals("1", black.type);
    assertEquals("1091", black.typeData);
    PhoneCall white = (PhoneCall) recent.listByPhone("222").get(0);
    // The entry for 222 has an empty company, so its recent call keeps "Kept", while its type
    // becomes "5" for an entry of list type 2.
    assertEquals("Kept", white.company);
    assertEquals("5", white.type);
    assertEquals("5091", white.typeData);
  }

  @Test
  public void findEntryMatchesExactlyOrByMaskWhenEnabled() {
    BwDatabase bw = new BwDatabase(context);
    bw.addToBlacklist(new BwEntry(1, "555", "Exact", null), context);
    bw.addToBlacklist(new BwEntry(1, "7916*", "Mask", null), context);

    assertEquals(new BwLookupResult("Exact", 1), bw.findEntry(context, "555", true));
    // Without the useMasks setting the "7916*" entry is not tried, so a number it would match
    // misses and gives the empty result ("", 0).
    assertEquals(new BwLookupResult("", 0), bw.findEntry(context, "79161234567", true));

    // commit() writes synchronously, so the next lookup already sees the setting.
    context.getSharedPreferences("Settings", 0).edit().putBoolean("useMasks", true).commit();
    assertEquals(new BwLookupResult("Mask", 1), bw.findEntry(context, "79161234567", true));
    // 7917... does not start with the mask's prefix 7916, so it misses even with masks on.
    assertEquals(new BwLookupResult("", 0), bw.findEntry(context, "79171234567", true));
    // With the third argument false the mask is skipped although the setting is on.
    assertEquals(new BwLookupResult("", 0), bw.findEntry(context, "79161234567", false));
  }

  @Test
  public void listByTypeIsNewestFirstAndOfOneType() {
    BwDatabase bw = new BwDatabase(context);
    bw.addToBlacklist(new BwEntry(1, "1", "a", null), context);
    bw.addToBlacklist(new BwEntry(2, "2", "b", null), context);
    bw.addToBlacklist(new BwEntry(1, "3", "c", null), context);

    // Within one type the newest add comes first: "3" was added after "1".
    assertEquals(phones(bw.listByType(1)), List.of("3", "1"));
    assertEquals(phones(bw.listByType(2)), List.of("2"));
  }

  @Test
  public void recentCallsListsLatestPerNumberAndSkipsHidden() {
    RecentCallsDatabase recent = new RecentCallsDatabase(context);
    recent.insertRecentCall(new PhoneCall("1", "d1", "A", "0", "0"), 0);
    recent.insertRecentCall(new PhoneCall("2", "d2", "B", "0", "0"), 0);
    recent.insertRecentCall(new PhoneCall("1", "d3", "C", "0", "0"), 0);
    // A call inserted with 1 as its last argument shows up neither in listRecent nor in
    // listByPhone below.
    recent.insertRecentCall(new PhoneCall("3", "d4", "D", "0", "0"), 1);

    // listRecent(0) keeps one row per number, the latest one: for "1" that is the d3 call.
    assertEquals(List.of("1", "2"), phones(recent.listRecent(0)));
    assertEquals("d3", ((PhoneCall) recent.listRecent(0).get(0)).date);
    // listRecent(1) keeps every visible row, so "1" appears twice.
    assertEquals(List.of("1", "2", "1"), phones(recent.listRecent(1)));
    assertEquals(2, recent.listByPhone("1").size());
    assertTrue(recent.listByPhone("3").isEmpty());

    // The update carries an empty company; the stored "A" survives while typeData becomes "709".
    recent.updateRecentCall(new PhoneCall("1", "", "", "7", "709"));
    PhoneCall updated = (PhoneCall) recent.listByPhone("1").get(1);
    assertEquals("A", updated.company);
    assertEquals("709", updated.typeData);

    // a failed query gives an empty list
    recent.getWritableDatabase().execSQL("DROP TABLE RecentCalls");
    recent.close();
    // With the table dropped the failing queries return empty lists instead of throwing.
    assertTrue(recent.listByPhone("1").isEmpty());
    assertTrue(recent.listRecent(0).isEmpty());
  }

  @Test
  public void callsCacheDropsRowsOlderThanTenDays() {
    CallsCacheHelper cache = new CallsCacheHelper(context);
    cache.insertCall(new PhoneCall("1", "d", "", "0", "0"));
    cache.insertCall(new PhoneCall("2", "d", "", "0", "0"));
    ContentValues old = new ContentValues();
    // Timestamps are in seconds, so this stamps row "1" eleven days before now.
    old.put("timestamp", System.currentTimeMillis() / 1000 - 11 * 86400);
    cache.getWritableDatabase().update("CallsCache", old, "phone=?", new String[] {"1"});

    cache.deleteOldCalls();

    android.database.Cursor cursor = cache.getReadableDatabase().rawQuery("SELECT phone FROM CallsCache", null);
    // Only the backdated row is removed; the row stamped now stays.
    assertEquals(1, cursor.getCount());
    assertTrue(cursor.moveToFirst());
    assertEquals("2", cursor.getString(0));
    cursor.close();
  }

  private static List<String> phones(ArrayList<?> rows) {
    List<String> out = new ArrayList<>();
    for (Object row : rows) {
      // Rows of either database reduce to their phone, so one helper compares both kinds of list.
      out.add(row instanceof PhoneCall ? ((PhoneCall) row).phone : ((BwEntry) row).phone);
    }
    return out;
  }
}
