/*
 * Tests two settings screens. PassiveModeActivity's switches write passiveMode and hybridMode to
 * the "Settings" preferences, and its permission button asks for the overlay setting (request 68)
 * and READ_PHONE_STATE (request 67); the status line reads granted states again on resume.
 * HelpUsActivity logs a failed in-app review request at start, and each of its buttons starts a
 * subscription screen, a shop link, a share intent, a store search or the subscription info
 * screen. Its rate button falls back to the web page when only a browser can open the link.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsSubScreensTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);

  @Test
  public void passiveModeSwitchesAndPermissionButton() {
    // Set before the activity is built, so the passive switch starts checked.
    settings.edit().putBoolean("passiveMode", true).commit();
    ActivityController<PassiveModeActivity> controller = Robolectric.buildActivity(PassiveModeActivity.class).setup();
    PassiveModeActivity activity = controller.get();
    SwitchMaterial passive = activity.findViewById(R.id.switchPassiveMode);
    assertTrue(passive.isChecked());
    passive.performClick();
    ((SwitchMaterial) activity.findViewById(R.id.switchHybridMode)).performClick();
    // Each switch writes its flag as soon as it is clicked, with no save step.
    assertFalse(settings.getBoolean("passiveMode", true));
    assertTrue(settings.getBoolean("hybridMode", false));

    TextView status = activity.findViewById(R.id.textPermissionStatus);
    String missing = context.getString(R.string.pas_no);
    // pas_granted takes two yes/no strings; neither permission is held yet, so both are pas_no.
    assertEquals(context.getString(R.string.pas_granted, missing, missing), status.getText().toString());
    activity.findViewById(R.id.buttonPassivePermissions).performClick();
    ShadowActivity shadow = shadowOf(activity);
    shadow.getNextStartedActivityForResult(); // the permission dialog, started last
    ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
    assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.intent.getAction());
    // The overlay settings screen uses request code 68 and the phone state permission 67.
    assertEquals(68, overlay.requestCode);
    ShadowActivity.PermissionsRequest phone = shadow.getLastRequestedPermission();
    assertEquals("android.permission.READ_PHONE_STATE", phone.requestedPermissions[0]);
    assertEquals(67, phone.requestCode);

    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    // Once both are granted, pause/resume makes the status line read them again.
    controller.pause().resume();
    String granted = context.getString(R.string.pas_yes);
    assertEquals(context.getString(R.string.pas_granted, granted, granted), status.getText().toString());
  }

  @Test
  public void helpUsButtonsAndReviewStandIn() {
    HelpUsActivity activity = Robolectric.setupActivity(HelpUsActivity.class);
    // Idling lets the in-app review request finish; here it fails and logs code 2 under the
    // PhoneGuard tag.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowLog.getLogsForTag("PhoneGuard").get(0).msg.startsWith("In-app review request failed (2), reason="));

    int[] buttons = {R.id.buttonHelpSubscribe, R.id.buttonHelpShop, R.id.buttonHelpShare, R.id.buttonHelpMoreApps,
        R.id.buttonHelpSubscriptionInfo};
    // Paired with buttons by index; matched as prefixes, since the shop link continues past
    // app_id=.
    String[] started = {SubscriptionManagerActivity.class.getName(), "https://shop.example/magazin?app_id=",
        Intent.ACTION_SEND, "market://search?q=pub:SampleStudio", SubscriptionInfoActivity.class.getName()};
    for (int i = 0; i < buttons.length; i++) {
      activity.findViewById(buttons[i]).performClick();
      Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      // Takes the component class for explicit intents, else the data URI, else the action, as for
      // the share intent.
      String seen = intent.getComponent() != null ? intent.getComponent().getClassName()
          : intent.getData() != null ? intent.getDataString() : intent.getAction();
      assertTrue(seen, seen.startsWith(started[i]));
    }
    // No app store here: rating falls back to the store's web page.
    String web = "https://play.google.com/store/apps/details?id=callfilter.app";
    // Only the web page now has an activity to resolve to.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    // From here an intent with no resolving activity throws on start, which is what makes rating
    // fall back to the web page; the store search above started before this was turned on.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    activity.findViewById(R.id.buttonHelpRate).performClick();
    assertEquals(web, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
  }
}
