/*
 * Tests the screen and the notification that ask the user about a calling number. Each button of
 * the ask activity either starts another screen carrying the number or writes the number into the
 * black/white list database. As the block and white buttons show, status 1 marks a blocked entry
 * and status 2 a white-listed one. The notification's second action white-lists the number without
 * opening a screen.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import app.calls.BwDatabase;
import app.notification.NotificationHelper;
import callfilter.app.ui.bwlist.addBWActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {
  private static final String PHONE = "+79161234567";
  private static final String OTHER = "+79167654321";
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Clicks a view and returns the intent it started, or null when it started none.
   */
  private Intent click(AskActivity activity, int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void eachButtonDoesItsAction() {
    AskActivity activity = Robolectric.buildActivity(AskActivity.class,
        new Intent(context, AskActivity.class).putExtra("phone", PHONE)).setup().get();

    Intent negative = click(activity, R.id.askNegativeButton);
    assertEquals(addReview_negative.class.getName(), negative.getComponent().getClassName());
    assertEquals(PHONE, negative.getStringExtra("phone"));
    assertEquals(addReview_positive.class.getName(),
        click(activity, R.id.askPositiveButton).getComponent().getClassName());
    assertEquals(MainActivity.class.getName(),
        click(activity, R.id.askMainButton).getComponent().getClassName());
    // The white button only opens the add screen with the number; the entry exists once that
    // screen's add button is pressed, with status 2.
    Intent white = click(activity, R.id.askWhiteButton);
    assertEquals(PHONE, white.getStringExtra("phone"));
    Robolectric.buildActivity(addBWActivity.class, white).setup().get().binding.buttonAdd.performClick();
    assertEquals(2, new BwDatabase(context).findEntry(context, PHONE, false).status);

    // A second number is used, so its blocked entry is checked apart from the white entry already
    // saved for PHONE.
    AskActivity other = Robolectric.buildActivity(AskActivity.class,
        new Intent(context, AskActivity.class).putExtra("phone", OTHER)).setup().get();
    other.findViewById(R.id.askBlockButton).performClick();
    assertEquals(1, new BwDatabase(context).findEntry(context, OTHER, false).status);
    assertTrue(other.isFinishing());
  }

  @Test
  public void notificationNotSpamActionWhiteListsTheNumber() throws Exception {
    // Notification 33 carries three actions and opens the ask activity when tapped.
    new NotificationHelper(context, 0).showAskNotification(PHONE);
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    Notification ask = shadowOf(manager).getNotification(33);
    assertEquals(3, ask.actions.length);
    assertEquals(AskActivity.class.getName(),
        shadowOf(ask.contentIntent).getSavedIntent().getComponent().getClassName());

    // Sending the second action's pending intent and idling the main looper lets its delivery
    // complete before the database is read.
    ask.actions[1].actionIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, new BwDatabase(context).findEntry(context, PHONE, false).status);
  }
}
