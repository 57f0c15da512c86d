/*
 * Exercises the recent-calls screen of MainActivity under Robolectric. Rows go straight into
 * RecentCallsDatabase through call(), then start() opens the activity with the agreement accepted,
 * clicks the recent tab and keeps the RecentFragment in a field. layout() measures and lays out
 * the RecyclerView by hand so its rows exist as child views to read. start() must run before
 * layout(), refresh() or any use of activity or fragment. The tests cover row texts and labels,
 * contact names, the row menu, clear-all, the contacts permission hint, long-press copy and the
 * NumberHistory screen.
 */
package callfilter.app.ui.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calls.BwDatabase;
import app.calls.PhoneCall;
import app.calls.RecentCallsDatabase;
import app.listeners.RecentCallMenuListener;
import app.ui.recent.RecentCallViewHolder;
import callfilter.app.ContactsHelpActivity;
import callfilter.app.MainActivity;
import callfilter.app.R;
import callfilter.app.addReview_negative;
import callfilter.app.addReview_question;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RecentFragment fragment;

    /**
     * Formats now plus the offset as dd.MM.yyyy in the default locale, matching the date part of
     * the inserted rows. For example, day(-86400000L) is the day before today, since 86,400,000 ms
     * is 24 hours.
     */
    private static String day(long offsetMs) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() + offsetMs));
    }

    /**
     * Each call opens its own database helper. The UPDATE rewrites every row, not only the new
     * one, so rows get timestamps equal to their ids, which increase in insertion order.
     */
    private void call(String phone, String date, String company, String type, String typeData) {
        new RecentCallsDatabase(context).insertRecentCall(new PhoneCall(phone, date, company, type, typeData), 0);
        // the row menu deletes by timestamp (seconds): give each row its own
        new RecentCallsDatabase(context).getWritableDatabase().execSQL("UPDATE RecentCalls SET timestamp = id");
    }

    private RecyclerView start() {
        // Accepts the agreement before the activity is built; every test here expects to land on
        // the main screen.
        context.getSharedPreferences("agreement", 0).edit().putBoolean("isAgreed", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_recent).performClick();
        // Runs the navigation and fragment work posted to the main looper, so the recent
        // destination exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The nav host's child manager holds the current destination as its primary navigation
        // fragment; the cast fails if the recent tab did not open.
        fragment = (RecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return layout();
    }

    private RecyclerView layout() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getBinding().recyclerView;
        // Exact 1080 by 1920 specs give the list a size so it binds and attaches its visible rows.
        // getChildAt then counts attached children, which match adapter positions only while
        // nothing is scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Fails with a null pointer if the row or view id is absent, instead of returning an empty
        // text.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Latest call of each number, newest first, labels, company and day texts. */
    @Test
    public void listShowsLatestCallPerNumberWithLabels() {
        // Two of the three rows share number 111, and the screen folds them into one row, giving 2
        // items. Order follows the timestamps that call() sets in insertion order: the later 111
        // row outranks 222, so 111 is row 0.
        call("111", "01.02.2020 10:30", "", "0", "0");
        call("222", day(-86400000L) + " 9:05", "Spam Inc", "1", "1091");
        call("111", day(0) + " 8:15", "", "1", "1100");
        RecyclerView list = start();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("111", text(list, 0, R.id.textView_phone));
        assertEquals(context.getString(R.string.hiddenNum), text(list, 0, R.id.textView_type));
        assertEquals(context.getString(R.string.sRecentToday) + ", 8:15", text(list, 0, R.id.textView_date));
        assertEquals(context.getString(R.string.sRecentBlackList) + ", Spam Inc", text(list, 1, R.id.textView_type));
        assertEquals(context.getString(R.string.sRecentYesterday) + ", 9:05", text(list, 1, R.id.textView_date));

        // 333 carries an old date but is inserted last, so it gets the highest timestamp and
        // becomes row 0 after the refresh. This shows that ordering follows the timestamp, not the
        // date text.
        call("333", "01.02.2020 10:30", "", "0", "0");
        refresh(fragment.getBinding().swipeRefresh);
        list = layout();
        TextView type = list.getChildAt(0).findViewById(R.id.textView_type);
        assertEquals(context.getString(R.string.sResentActionReq), type.getText().toString());
        // A date that is neither today nor yesterday falls back to the dateTimeFormat pattern. The
        // deprecated Date constructor counts years from 1900 and months from zero, so these
        // arguments rebuild the moment written in the inserted row.
        assertEquals(Color.rgb(207, 113, 113), type.getCurrentTextColor());
        assertEquals(new SimpleDateFormat(context.getString(R.string.dateTimeFormat), Locale.getDefault())
                .format(new Date(120, 1, 1, 10, 30)), text(list, 0, R.id.textView_date));
    }

    /** With showContacts on and READ_CONTACTS granted a contact's name replaces the number. */
    @Test
    public void contactNameReplacesNumber() {
        // Registers the Contacts provider below under the contacts authority, so the screen's
        // lookup reaches it when the showContacts setting and the permission are both set.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        context.getSharedPreferences("Settings", 0).edit().putBoolean("showContacts", true).commit();
        call("555", "01.02.2020 10:30", "", "0", "0");
        View row = start().getChildAt(0);

        assertEquals("Alice", ((TextView) row.findViewById(R.id.textView_name)).getText().toString());
        // The number view is made INVISIBLE, not GONE, so it still takes its place in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.textView_phone).getVisibility());
    }

    /**
     * Answers every query with a single display_name row of "Alice", whatever the number asked
     * for. Its other operations change nothing.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name"});
            cursor.addRow(new Object[]{"Alice"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The row menu adds to a list, opens the site and the review, and deletes the row. */
    @Test
    public void rowMenuActions() {
        // +15551234 is inserted first, so it has the lower timestamp and sits in row 1, the row
        // the menu acts on.
        call("+15551234", "01.02.2020 10:30", "", "0", "0");
        call("222", "01.02.2020 10:31", "", "0", "0");
        RecyclerView list = start();
        View button = list.getChildAt(1).findViewById(R.id.imageButton);
        // After clicking, the test drives its own RecentCallMenuListener for the same call,
        // button, holder and activity instead of the popup, calling onMenuItemClick directly.
        button.performClick();
        RecentCallViewHolder holder = (RecentCallViewHolder) list.getChildViewHolder(list.getChildAt(1));
        PhoneCall phoneCall = (PhoneCall) holder.adapter.items.get(1);
        RecentCallMenuListener menu = new RecentCallMenuListener(phoneCall, button, holder, activity);
        ShadowActivity shadow = shadowOf(activity);

        menu.onMenuItemClick(new RoboMenuItem(R.id.whiteList));
        assertEquals(context.getString(R.string.sRecentAddedWhite), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new BwDatabase(context).listByType(2).size());
        // Adding to the white list writes one entry to BwDatabase under type 2 and changes the
        // adapter's own item in place.
        assertEquals("5", ((PhoneCall) holder.adapter.items.get(1)).type);

        menu.onMenuItemClick(new RoboMenuItem(R.id.goToSite));
        // The site URI carries the digits without the leading plus of the stored number.
        assertEquals(Uri.parse("https://phone-lookup.example/15551234"), shadow.getNextStartedActivity().getData());
        menu.onMenuItemClick(new RoboMenuItem(R.id.blockButton));
        // Each getNextStartedActivity call removes one intent, so the checks read the started
        // screens in click order.
        Intent review = shadow.getNextStartedActivity();
        assertEquals(addReview_negative.class.getName(), review.getComponent().getClassName());
        assertEquals("+15551234", review.getStringExtra("phone"));
        menu.onMenuItemClick(new RoboMenuItem(R.id.questionButton));
        assertEquals(addReview_question.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        menu.onMenuItemClick(new RoboMenuItem(R.id.history));
        assertEquals(NumberHistory.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Deletion goes by timestamp. Because call() gave each row its own timestamp, only the
        // menu's row goes, leaving one row in the adapter and one in the database.
        menu.onMenuItemClick(new RoboMenuItem(R.id.deleteButton));
        assertEquals(1, holder.adapter.getItemCount());
        assertEquals(1, new RecentCallsDatabase(context).listRecent(0).size());
    }

    /** Clear all from the toolbar menu after the confirm dialog; cancel keeps the rows. */
    @Test
    public void clearAllAfterConfirm() {
        call("111", "01.02.2020 10:30", "", "0", "0");
        RecyclerView list = start();

        // The negative button must leave the rows. Idling lets any posted work run before
        // counting.
        shadowOf(activity).clickMenuItem(R.id.clearAll);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.clearAll);
        // Confirming empties the adapter the test already holds, not a new one, and the database
        // as well.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.recentHaveBeenDeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new RecentCallsDatabase(context).listRecent(0).size());
    }

    /** The grant button asks for READ_CONTACTS or hides the hint; the hint opens the help. */
    @Test
    public void contactsHint() {
        // READ_CONTACTS is not granted at this point, so the hint and grant button are both shown.
        start();
        RecentFragment f = fragment;
        assertEquals(View.VISIBLE, f.getBinding().hintText.getVisibility());
        f.getBinding().grantButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The screen asks with request code 67; the test checks that value.
        assertEquals(67, request.requestCode);
        assertEquals("android.permission.READ_CONTACTS", request.requestedPermissions[0]);

        f.getBinding().hintText.performClick();
        assertEquals(ContactsHelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once granted, the same button no longer asks and instead hides both the hint and itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        f.getBinding().grantButton.performClick();
        assertEquals(View.GONE, f.getBinding().hintText.getVisibility());
        assertEquals(View.GONE, f.getBinding().grantButton.getVisibility());
    }

    /** The help screen's button asks for READ_CONTACTS. */
    @Test
    public void contactsHelpAsksForContacts() {
        // The help activity runs on its own and asks with its own request code, 41.
        ContactsHelpActivity help = Robolectric.buildActivity(ContactsHelpActivity.class).setup().get();
        help.findViewById(R.id.contactsHelpButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(help).getLastRequestedPermission();
        assertEquals(41, request.requestCode);
        assertEquals("android.permission.READ_CONTACTS", request.requestedPermissions[0]);
    }

    /** A long press copies the number. */
    @Test
    public void longPressCopiesNumber() {
        call("777", "01.02.2020 10:30", "", "0", "0");
        // The long click goes to the row view itself; the number lands in the primary clip and a
        // toast confirms it.
        start().getChildAt(0).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("777", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.sBwNumCopied), ShadowToast.getTextOfLatestToast());
    }

    /** Number history lists every call of one number; pull to refresh reads it again. */
    @Test
    public void numberHistoryListsEveryCallOfOneNumber() {
        // NumberHistory gets the number through the "phone" extra and lists every call of that
        // number without folding, so the two 111 rows give 2 items. The later insert and refresh
        // make it 3.
        call("111", "01.02.2020 10:30", "", "0", "0");
        call("222", "01.02.2020 10:31", "", "0", "0");
        call("111", "01.02.2020 10:32", "", "1", "1100");
        NumberHistory history = Robolectric.buildActivity(NumberHistory.class,
                new Intent(context, NumberHistory.class).putExtra("phone", "111")).setup().get();
        assertEquals(2, history.binding.recyclerView.getAdapter().getItemCount());

        call("111", "01.02.2020 10:33", "", "0", "0");
        refresh(history.binding.swipeRefresh);
        assertEquals(3, history.binding.recyclerView.getAdapter().getItemCount());
    }

    /** Pulls to refresh: runs the listener the screen gave its SwipeRefreshLayout. */
    private static void refresh(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }
}
