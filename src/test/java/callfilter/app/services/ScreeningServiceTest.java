/*
 * Binds ScreeningService under Robolectric and puts a dynamic proxy in place of telecom's adapter,
 * so each response the service sends is recorded as a CallResponse. screen builds ringing call
 * details through a hidden constructor, hands them to onScreenCall, drains the main looper and
 * returns the first response, so each screened call must produce at least one answer. Side effects
 * are read back from the RecentCalls table, blockCounter in the Main preferences, notifications,
 * started alert service intents and pending jobs. The tests cover lists and masks, hidden numbers,
 * disabling and hybrid mode, contact rules, local number data, passive and asking modes, and
 * outgoing calls.
 */
package callfilter.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;
import app.calls.BwDatabase;
import app.calls.BwEntry;
import app.calls.CallsCacheHelper;
import app.calls.PhoneCall;
import app.calls.RecentCallsDatabase;
import callfilter.app.R;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Hands ScreeningService calls as telecom does and reads its answers and side effects. */
@RunWith(RobolectricTestRunner.class)
public class ScreeningServiceTest {
  private static final String PHONE = "+79161234567";
  private final Application context = RuntimeEnvironment.getApplication();
  private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);
  private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
  /**
   * Filled by the proxy below and cleared before each screened call.
   */
  private final List<CallResponse> responses = new ArrayList<>();
  private ScreeningService service;

  @Before
  public void bindService() throws Exception {
    service = Robolectric.buildService(ScreeningService.class).create().get();
    // telecom's side of the binding: it acts on the first response it gets
    Class<?> adapter = Class.forName("com.android.internal.telecom.ICallScreeningAdapter");
    // Every adapter method returns null; only onScreeningResponse is kept, by turning its third
    // argument into a CallResponse.
    Object telecom = Proxy.newProxyInstance(adapter.getClassLoader(), new Class<?>[] {adapter},
        (proxy, method, args) -> {
          if (method.getName().equals("onScreeningResponse")) {
            responses.add(ReflectionHelpers.callInstanceMethod(args[2], "toCallResponse"));
          }
          return null;
        });
    // Replaces the service's private adapter field, so its answers go to the proxy.
    ReflectionHelpers.setField(service, "mCallScreeningAdapter", telecom);
  }

  /** Screens a call (null number: hidden) and returns telecom's answer. */
  private CallResponse screen(String number, int direction) {
    // A null handle is how a withheld number reaches the service.
    Uri handle = number == null ? null : Uri.fromParts("tel", number, null);
    // Call.Details has no public constructor; reflection fills the ringing state, the handle and
    // the direction and leaves the rest null or zero.
    Call.Details details = ReflectionHelpers.callConstructor(Call.Details.class,
        ClassParameter.from(int.class, Call.STATE_RINGING), ClassParameter.from(String.class, "id"),
        ClassParameter.from(Uri.class, handle), ClassParameter.from(int.class, 1),
        ClassParameter.from(String.class, null), ClassParameter.from(int.class, 1),
        ClassParameter.from(android.telecom.PhoneAccountHandle.class, null),
        ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
        ClassParameter.from(android.telecom.DisconnectCause.class, null),
        ClassParameter.from(long.class, 0L), ClassParameter.from(android.telecom.GatewayInfo.class, null),
        ClassParameter.from(int.class, 0), ClassParameter.from(android.telecom.StatusHints.class, null),
        ClassParameter.from(android.os.Bundle.class, null), ClassParameter.from(android.os.Bundle.class, null),
        ClassParameter.from(long.class, 0L), ClassParameter.from(String.class, null),
        ClassParameter.from(int.class, direction), ClassParameter.from(int.class, 0),
        ClassParameter.from(Uri.class, null));
    // Cleared so index 0 below is this call's first answer; get throws if the service sent none.
    responses.clear();
    service.onScreenCall(details);
    // Drains work the service posted to the main looper before the answer is read.
    shadowOf(Looper.getMainLooper()).idle();
    return responses.get(0);
  }

  private CallResponse screen(String number) {
    return screen(number, Call.Details.DIRECTION_INCOMING);
  }

  /** The RecentCalls rows of a number as "type/is_hide", oldest first. */
  private List<String> logged(String phone) {
    List<String> rows = new ArrayList<>();
    // Ordering by id gives insertion order, and each row reads as type and is_hide joined by a
    // slash.
    try (Cursor c = new RecentCallsDatabase(context).getReadableDatabase().rawQuery(
        "SELECT type, is_hide FROM RecentCalls WHERE phone = ? ORDER BY id", new String[] {phone})) {
      while (c.moveToNext()) {
        rows.add(c.getString(0) + "/" + c.getInt(1));
      }
    }
    return rows;
  }

  private int blockCounter() {
    return context.getSharedPreferences("Main", 0).getInt("blockCounter", 0);
  }

  private String alertText() {
    // Takes the next started service intent off the queue, so each read consumes one; null when
    // none was started.
    Intent alert = shadowOf(context).getNextStartedService();
    return alert == null ? null : alert.getStringExtra("text");
  }

  @Test
  public void blackListedNumberIsRejectedNotifiedAndLoggedOnceWithoutCounting() {
    new BwDatabase(context).addToBlacklist(new BwEntry(1, PHONE, "Spam Inc", null), context);
    CallResponse first = screen(PHONE);
    // A blacklist hit both disallows and rejects, posts notification 1 and logs type 1, without
    // raising blockCounter.
    assertTrue(first.getDisallowCall() && first.getRejectCall());
    assertNotNull(shadowOf(notifications).getNotification(1));
    assertEquals(0, blockCounter());
    assertEquals(List.of("1/0"), logged(PHONE));

    // Cleared so the repeat call's lack of a notification can be checked.
    notifications.cancelAll();
    assertTrue(screen(PHONE).getRejectCall()); // again within four minutes
    assertEquals(0, shadowOf(notifications).size());
    // The repeat call adds a row with type 0 and is_hide 1 instead of notifying again.
    assertEquals(List.of("1/0", "0/1"), logged(PHONE));

    new BwDatabase(context).addToBlacklist(new BwEntry(1, "+7495*", "", null), context);
    // Mask entries are ignored until useMasks is on; then the same number is rejected.
    assertFalse(screen("+74951234567").getDisallowCall());
    settings.edit().putBoolean("useMasks", true).commit();
    assertTrue(screen("+74951234567").getRejectCall());
  }

  @Test
  public void whiteListedNumberIsAllowedAndLogged() {
    new BwDatabase(context).addToBlacklist(new BwEntry(2, PHONE, "Friend", null), context);
    // An entry added with 2 lets the call through and logs type 5.
    assertFalse(screen(PHONE).getDisallowCall());
    assertEquals(List.of("5/0"), logged(PHONE));
  }

  @Test
  public void hiddenNumberIsRejectedUnlessBlockHiddenIsOff() {
    // A hidden number is rejected and logged under the hiddenNum string; with blockHiddenSet false
    // it is allowed.
    assertTrue(screen(null).getRejectCall());
    assertEquals(List.of("1/0"), logged(context.getString(R.string.hiddenNum)));
    settings.edit().putBoolean("blockHiddenSet", false).commit();
    assertFalse(screen(null).getDisallowCall());
  }

  @Test
  public void disabledProtectionAllowsOrOnlyAlertsInHybridMode() {
    new BwDatabase(context).addToBlacklist(new BwEntry(1, PHONE, "", null), context);
    // A disable time one minute ahead: the blacklisted call is allowed and nothing is logged.
    settings.edit().putLong("disable", System.currentTimeMillis() + 60_000).commit();
    assertFalse(screen(PHONE).getDisallowCall());
    assertEquals(List.of(), logged(PHONE));

    // In hybrid mode the call still goes through, but the alert service starts with the
    // recent-blacklist text and the call is logged.
    settings.edit().putBoolean("hybridMode", true).commit();
    assertFalse(screen(PHONE).getDisallowCall());
    assertEquals(context.getString(R.string.sRecentBlackList), alertText());
    assertEquals(List.of("1/0"), logged(PHONE));
  }

  /** The contacts provider knows only CONTACT. */
  public static class Contacts extends ContentProvider {
    static final String CONTACT = "+79160000001";

    @Override
    public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(projection);
      // Only a lookup whose last path segment is CONTACT gets a row; it holds three values, so the
      // query's projection must have three columns or addRow throws.
      if (CONTACT.equals(uri.getLastPathSegment())) {
        cursor.addRow(new Object[] {1, CONTACT, "Friend"});
      }
      return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void contactsRulesLetContactsThrough() {
    // Registers the provider under the contacts authority, and the permission grant lets the
    // service query it.
    Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
    settings.edit().putBoolean("expectContacts", true).commit();
    // With expectContacts on, a number the provider does not know is rejected, logged with type 2
    // and counted.
    assertTrue(screen(PHONE).getRejectCall());
    assertEquals(List.of("2/0"), logged(PHONE));
    assertEquals(1, blockCounter());
    assertFalse(screen(Contacts.CONTACT).getDisallowCall());
    assertEquals(List.of("4/0"), logged(Contacts.CONTACT));

    settings.edit().putBoolean("expectContacts", false).putBoolean("ignoreContacts", true)
        .putBoolean("hideContacts", true).commit();
    // With ignoreContacts and hideContacts on, the contact is still allowed but no new row is
    // logged.
    assertFalse(screen(Contacts.CONTACT).getDisallowCall());
    assertEquals(List.of("4/0"), logged(Contacts.CONTACT));
  }

  @Test
  public void numberDataDecidesAndUnknownNumbersAreAsked() throws Exception {
    // online lookup stays locked: onlineMode is on by default, but there is no subscription
    settings.edit().putBoolean("passiveMode", false).commit();
    // Local number data is read from files under dddata; this line holds the number without its
    // plus sign.
    File numbers = new File(context.getFilesDir(), "dddata/db791.zdata");
    numbers.getParentFile().mkdirs();
    Files.writeString(numbers.toPath(), "79161234567 13\n");
    assertTrue(screen(PHONE).getRejectCall());
    // Rejection by the local data schedules report job 1766 with the number, plus sign dropped, in
    // its extras.
    JobInfo report = context.getSystemService(JobScheduler.class).getPendingJob(1766);
    assertEquals("79161234567", report.getExtras().getString("phone"));
    assertEquals(1, blockCounter());
    assertEquals(List.of("1/0"), logged(PHONE));

    settings.edit().putBoolean("passiveMode", true).commit();
    // In passive mode the cached entry decides: the call is allowed with a category alert and
    // without notification 33.
    new CallsCacheHelper(context).insertCall(new PhoneCall("+79260000002", "", "", "5", "503"));
    assertFalse(screen("+79260000002").getDisallowCall());
    assertEquals(context.getString(R.string.sCat_3), alertText());
    assertNull(shadowOf(notifications).getNotification(33));

    // With notAsk on an unknown number is allowed silently; with it off the same kind of call
    // posts notification 33 and logs type 0.
    settings.edit().putBoolean("passiveMode", false).putBoolean("notAsk", true).commit();
    assertFalse(screen("+79260000003").getDisallowCall());
    assertNull(shadowOf(notifications).getNotification(33));
    settings.edit().putBoolean("notAsk", false).commit();
    assertFalse(screen("+79260000004").getDisallowCall());
    assertNotNull(shadowOf(notifications).getNotification(33));
    assertEquals(List.of("0/0"), logged("+79260000004"));
  }

  @Test
  public void outgoingCallsAreAllowedAtOnce() {
    new BwDatabase(context).addToBlacklist(new BwEntry(1, PHONE, "", null), context);
    // An outgoing call is allowed even when blacklisted, and nothing is logged.
    assertFalse(screen(PHONE, Call.Details.DIRECTION_OUTGOING).getDisallowCall());
    assertEquals(List.of(), logged(PHONE));
  }
}
