/*
 * Robolectric tests of the black and white list screen (BlackList) and its entry form
 * (addBWActivity), run against the real BwDatabase and RecentCallsDatabase. Entries are written
 * straight to the database, then a list is opened with a "type" extra and its rows, popup menu,
 * long press and swipe refresh are driven by hand. openList keeps the controller of the last list
 * it opened, and comeBack cycles that controller so the list can show what the form wrote. row
 * must lay the RecyclerView out before any row can be read. In these tests type 1 rows carry the
 * negative icon and type 2 rows the positive one.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calls.BwDatabase;
import app.calls.BwEntry;
import app.calls.PhoneCall;
import app.calls.RecentCallsDatabase;
import app.ui.actions.BwViewHolder;
import callfilter.app.ui.bwlist.addBWActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The black and white lists: the list screen and its entry form. */
@RunWith(RobolectricTestRunner.class)
public class BwListScreenTest {
  /**
   * The application context, so the databases the tests write are the ones the activities read.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Sets the component on the caller's intent, so callers pass only extras; setup() runs create,
   * start and resume.
   */
  private addBWActivity openForm(Intent extras) {
    return Robolectric.buildActivity(addBWActivity.class, extras.setClass(context, addBWActivity.class)).setup().get();
  }

  /**
   * Controller of the latest list opened by openList; comeBack acts on it, so comeBack must follow
   * an openList call.
   */
  private ActivityController<BlackList> shown;

  private BlackList openList(int type) {
    shown = Robolectric.buildActivity(BlackList.class, new Intent(context, BlackList.class).putExtra("type", type)).setup();
    return shown.get();
  }

  /** The list screen comes back to the front when the form closes. */
  private void comeBack() {
    // Runs onRestart, onStart and onResume in order; the row checks after comeBack see form
    // changes only if the list reloads during these callbacks.
    shown.pause().stop().restart().start().resume();
  }

  /** Lays the list out and returns the holder of row i. */
  private static BwViewHolder row(BlackList list, int i) {
    RecyclerView rv = list.bind.blackList;
    // Until it is measured and laid out, the RecyclerView has bound no holders and
    // findViewHolderForAdapterPosition returns null; a row beyond the 800 pixel height would still
    // be null.
    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 480, 800);
    return (BwViewHolder) rv.findViewHolderForAdapterPosition(i);
  }

  /** Picks an item of the popup menu last shown. */
  private void choose(int itemId) {
    // Lets the posted popup show before the latest popup window is read.
    shadowOf(Looper.getMainLooper()).idle();
    ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    for (int i = 0; i < menu.getAdapter().getCount(); i++) {
      // Matches by item id; if no item matches, nothing is clicked and the test fails later on its
      // own assertions.
      if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
        menu.performItemClick(null, i, i);
      }
    }
  }

  private void add(int type, String phone, String name) {
    // Bypasses the form entirely, with null as the fourth entry field.
    new BwDatabase(context).addToBlacklist(new BwEntry(type, phone, name, null), context);
  }

  @Test
  public void eachListShowsItsOwnEntriesNewestFirst() {
    // A list with no entries shows the empty view and hides the RecyclerView.
    BlackList empty = openList(2);
    assertEquals(View.VISIBLE, empty.bind.blackEmpty.getVisibility());
    assertEquals(View.GONE, empty.bind.blackList.getVisibility());

    add(1, "111", "First");
    add(2, "222", "Friend");
    // Added last with a blank name, so it must be row 0 and show the placeholder name.
    add(1, "333", "");
    BlackList black = openList(1);
    assertEquals(View.GONE, black.bind.blackEmpty.getVisibility());
    // Only the two type 1 entries are counted; the type 2 entry belongs to the other list.
    assertEquals(2, black.bind.blackList.getAdapter().getItemCount());
    BwViewHolder top = row(black, 0);
    assertEquals("333", top.phoneField.getText().toString());
    assertEquals(context.getString(R.string.sBwNameNotDef), top.nameField.getText().toString());
    // getCreatedFromResId identifies the drawable resource the icon was loaded from.
    assertEquals(R.drawable.ic_negative, shadowOf(top.statusIcon.getDrawable()).getCreatedFromResId());
    assertEquals("First", row(black, 1).nameField.getText().toString());

    BwViewHolder white = row(openList(2), 0);
    assertEquals("222", white.phoneField.getText().toString());
    assertEquals(R.drawable.ic_positive, shadowOf(white.statusIcon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void addFormChecksTheNumberAndAddsItOnce() {
    BlackList list = openList(1);
    list.bind.addButton.performClick();
    // The add button starts the form for a result, with request code 86.
    ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
    assertEquals(86, started.requestCode);
    // Built from the started intent, so the form gets the extras the list put on it.
    addBWActivity form = Robolectric.buildActivity(addBWActivity.class, started.intent).setup().get();
    EditText phone = form.binding.editTextPhone;
    Button add = form.binding.buttonAdd;
    assertFalse(add.isEnabled());
    // A lone "5" keeps the button disabled without an error, "+12a*" is rejected with
    // sBwNumberError because of the letter, and "+1555**" (plus, digits, asterisks) enables it.
    phone.setText("5");
    assertFalse(add.isEnabled());
    assertNull(phone.getError());
    phone.setText("+12a*");
    assertFalse(add.isEnabled());
    assertEquals(context.getString(R.string.sBwNumberError), String.valueOf(phone.getError()));
    phone.setText("+1555**");
    assertTrue(add.isEnabled());
    form.binding.nameInput.setText("Spam");
    add.performClick();
    assertEquals(context.getString(R.string.sBwAddedToast), ShadowToast.getTextOfLatestToast());
    assertTrue(form.isFinishing());

    // The same number offered for the type 2 list is refused with sErrorAddToList, and afterwards
    // the black list still has one entry and the white list none.
    addBWActivity again = openForm(new Intent().putExtra("type", 2).putExtra("phone", "+1555**"));
    assertTrue(again.binding.buttonAdd.isEnabled());
    again.binding.buttonAdd.performClick();
    assertEquals(context.getString(R.string.sErrorAddToList), ShadowToast.getTextOfLatestToast());
    List<?> black = new BwDatabase(context).listByType(1);
    assertEquals(1, black.size());
    // Compared by equals against the stored entry, with the name "Spam" typed into the form.
    assertEquals(new BwEntry(1, "+1555**", "Spam", null), black.get(0));
    assertEquals(0, new BwDatabase(context).listByType(2).size());
    comeBack();
    assertEquals("+1555**", row(list, 0).phoneField.getText().toString());
  }

  @Test
  public void editFromTheRowMenuSavesTheEntryAndTheCallsCompany() {
    // A recent call for the same number, whose company field must follow the name edited below.
    new RecentCallsDatabase(context).insertRecentCall(new PhoneCall("111", "d", "Old", "0", "0"), 0);
    add(1, "111", "Old");
    BlackList list = openList(1);
    row(list, 0).menuButton.performClick();
    choose(R.id.editButton);
    // Edit starts the form as a plain activity, not for a result, so it is read with
    // getNextStartedActivity.
    Intent edit = shadowOf(list).getNextStartedActivity();
    addBWActivity form = Robolectric.buildActivity(addBWActivity.class, edit).setup().get();
    assertEquals("111", form.binding.editTextPhone.getText().toString());
    assertEquals("Old", form.binding.nameInput.getText().toString());
    form.binding.nameInput.setText("New");
    form.binding.buttonAdd.performClick();
    assertEquals(context.getString(R.string.sBwSavedToast), ShadowToast.getTextOfLatestToast());
    assertEquals(new BwEntry(1, "111", "New", null), new BwDatabase(context).listByType(1).get(0));
    // Saving the entry also rewrites the company of recent calls with that number.
    assertEquals("New", ((PhoneCall) new RecentCallsDatabase(context).listByPhone("111").get(0)).company);
    comeBack();
    assertEquals("New", row(list, 0).nameField.getText().toString());
  }

  @Test
  public void deleteFromTheRowMenuRemovesTheRow() {
    add(2, "111", "Keep");
    add(2, "222", "Drop");
    BlackList list = openList(2);
    // Here a click on the whole row opens the menu, where the edit test used the menu button.
    row(list, 0).itemView.performClick();
    choose(R.id.deleteButton);
    // Row 0 was "222", the newest, so after deleting it only "111" is left, both on screen and in
    // the database.
    assertEquals(1, list.bind.blackList.getAdapter().getItemCount());
    assertEquals("111", row(list, 0).phoneField.getText().toString());
    assertEquals(1, new BwDatabase(context).listByType(2).size());
  }

  @Test
  public void longPressCopiesTheNumber() {
    add(1, "+7999", "");
    BlackList list = openList(1);
    // performLongClick returns true only when a listener handled the press.
    assertTrue(row(list, 0).itemView.performLongClick());
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("+7999", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(context.getString(R.string.sBwNumCopied), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void swipeRefreshReloadsTheList() {
    BlackList list = openList(1);
    // Added after the list loaded, so it appears only if the refresh reloads from the database.
    add(1, "555", "Late");
    SwipeRefreshLayout swipe = list.bind.swipeLayout;
    swipe.setRefreshing(true);
    // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is read
    // by reflection and onRefresh is called as a swipe would.
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    // The listener must end the spinner itself once reloading is done.
    assertFalse(swipe.isRefreshing());
    assertEquals(View.VISIBLE, list.bind.blackList.getVisibility());
    assertEquals("555", row(list, 0).phoneField.getText().toString());
  }
}
