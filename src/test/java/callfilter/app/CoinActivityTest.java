/*
 * Tests CoinActivity's order-id activation with a LicenceServer that is started before each test
 * and stopped after it, and whose received list collects the requests it gets. A malformed id is
 * rejected on screen without touching the subscription flag. A longer id is saved in the
 * "Settings" preferences and sent as an "order" request; the server's refusal then clears
 * isSubscribed and posts notification 71, which opens SubscriptionManagerActivity. The server
 * reply arrives on another thread, so both the request and the notification are polled for.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {
  private LicenceServer licence;
  private SharedPreferences settings;

  @Before
  public void startLicenceServer() throws Exception {
    licence = new LicenceServer();
    // Mode 0 is MODE_PRIVATE; this is the preferences file the activity writes the order and flags
    // to.
    settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
  }

  @After
  public void stopLicenceServer() {
    licence.stop();
  }

  /**
   * Types the id and presses activate; the result is read from the status text and the
   * preferences.
   */
  private CoinActivity enter(String orderId) {
    CoinActivity activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
    activity.binding.orderIdInput.setText(orderId);
    activity.binding.buttonCoinActivate.performClick();
    return activity;
  }

  @Test
  public void malformedIdIsNotValid() {
    CoinActivity activity = enter("GPA.1234");
    assertEquals(activity.getString(R.string.coin_order_id_is_not_valid), activity.binding.statusText.getText().toString());
    assertFalse(settings.getBoolean("isSubscribed", false));
  }

  @Test
  public void wellFormedIdIsSubmittedAndTheRefusedOrderTakesPremiumAwayWithTheExpiryNotice() throws Exception {
    // GPA. followed by four dash-separated digit groups; the shorter "GPA.1234" above is refused.
    String orderId = "GPA.1234-5678-9012-34567";
    CoinActivity activity = enter(orderId);
    assertEquals(activity.getString(R.string.coin_id_enteres_and_saved), activity.binding.statusText.getText().toString());
    assertEquals(orderId, settings.getString("order", ""));
    // Activating by order id also stores "coin" as the token.
    assertEquals("coin", settings.getString("token", ""));
    Map<String, String> sent = awaitRequest();
    assertEquals("order", sent.get("action"));
    assertEquals(orderId, sent.get("order"));

    NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    // At most 100 waits of 50 ms, about 5 seconds, for the refusal to be handled.
    for (int i = 0; i < 100 && shadowOf(notifications).getNotification(71) == null; i++) {
      Thread.sleep(50);
    }
    // Read with a default of true, so the check passes only if false was actually written.
    assertFalse(settings.getBoolean("isSubscribed", true));
    Notification notice = shadowOf(notifications).getNotification(71);
    // The notification's PendingIntent must open the subscription manager.
    Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
    assertEquals(SubscriptionManagerActivity.class.getName(), opened.getComponent().getClassName());
  }

  private Map<String, String> awaitRequest() throws InterruptedException {
    // Same 5 second polling as above; returns the first request as a map of its fields.
    for (int i = 0; i < 100 && licence.received.isEmpty(); i++) {
      Thread.sleep(50);
    }
    assertTrue(!licence.received.isEmpty());
    return licence.received.get(0);
  }
}
