/*
 * Tests the subscription manager screen under Robolectric, with a local licence server running for
 * each test. One test shows that the buy button starts the in-app info screen under an English
 * default locale. Under a Russian locale it starts a store view intent carrying the app id
 * instead. The copy button puts the app id on the clipboard. The other test has the licence server
 * refuse a check, which must clear premium and both cloud list settings, then stops the server so
 * the same check reports no internet.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import helpers.AppIdHelper;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standins.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerActivityTest {
  private LicenceServer licence;
  /**
   * The default locale is JVM-wide, so it is saved here and restored after each test to keep the
   * locales set below from leaking into other tests.
   */
  private final Locale locale = Locale.getDefault();

  @Before
  public void startLicenceServer() throws Exception {
    licence = new LicenceServer();
  }

  @After
  public void stopLicenceServer() {
    Locale.setDefault(locale);
    licence.stop();
  }

  @Test
  public void buyOpensStoreOrInfoScreenByLocaleAndCopyTakesTheAppId() {
    Locale.setDefault(Locale.ENGLISH);
    SubscriptionManagerActivity activity = Robolectric.buildActivity(SubscriptionManagerActivity.class).setup().get();
    activity.findViewById(R.id.buttonBuySubscription).performClick();
    Intent info = shadowOf(activity).getNextStartedActivity();
    assertEquals(SubscriptionInfoActivity.class.getName(), info.getComponent().getClassName());

    // The locale is read at click time, so changing it on the already open activity changes where
    // the next click goes.
    Locale.setDefault(new Locale("ru"));
    activity.findViewById(R.id.buttonBuySubscription).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The app id travels as the app_id query parameter of the view intent's data.
    assertEquals(AppIdHelper.getAppId(activity), store.getData().getQueryParameter("app_id"));

    activity.findViewById(R.id.buttonCopyAppId).performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(AppIdHelper.getAppId(activity), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(activity.getString(R.string.settings_toast_app_id_copied), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void refusedCheckTakesPremiumAndBothCloudListModesAway() {
    SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
    // commit writes synchronously, so the activity built next already sees both cloud list modes
    // on.
    settings.edit().putBoolean("clOnline", true).putBoolean("clAuto", true).commit();
    SubscriptionManagerActivity activity = Robolectric.buildActivity(SubscriptionManagerActivity.class).setup().get();
    activity.findViewById(R.id.buttonCheckSubscription).performClick();
    // The request and the refusal toast are asserted right after the click, with no waiting.
    assertEquals("check", licence.received.get(0).get("action"));
    assertEquals("Premium is not active", ShadowToast.getTextOfLatestToast());
    assertFalse(settings.getBoolean("isSubscribed", false));
    assertFalse(settings.getBoolean("clOnline", true));
    assertFalse(settings.getBoolean("clAuto", true));

    // With the server stopped the request gets no reply, and the screen reports no internet
    // instead of a refusal.
    licence.stop();
    activity.findViewById(R.id.buttonCheckSubscription).performClick();
    assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
  }
}
