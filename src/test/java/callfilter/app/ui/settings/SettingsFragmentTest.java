/*
 * Tests the Settings destination of MainActivity under Robolectric. start() accepts the agreement,
 * builds the activity through full setup, navigates its NavController to settings and drains the
 * main looper. click() performs a click and drains the looper again, so posted work finishes
 * before the asserts. nextStarted reduces the next started intent to a short class name, or to its
 * action when it has no component. The tests cover switch state and stored preferences, the
 * screens buttons open, the cache job and disabling protection for a number of hours.
 */
package callfilter.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import callfilter.app.DisableSecurityActivity;
import callfilter.app.MainActivity;
import callfilter.app.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Shared by the tests to preset values before start() and to read what the screen stored.
   */
  private final SharedPreferences settings = app.getSharedPreferences("Settings", 0);
  private ActivityController<MainActivity> screen;
  private MainActivity host;
  private NavController nav;

  /** The main screen, moved to its Settings destination. */
  private void start() {
    app.getSharedPreferences("agreement", 0).edit().putBoolean("isAgreed", true).commit();
    screen = Robolectric.buildActivity(MainActivity.class).setup();
    host = screen.get();
    nav = ((NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main))
        .getNavController();
    nav.navigate(R.id.navigation_settings);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void click(int id) {
    host.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String nextStarted() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    // Chooser and view intents carry no component, so their action identifies them instead.
    return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
  }

  @Test
  public void switchesRestoreAndStoreAndContactsNeedPermission() {
    // The preset must come back as an unchecked switch. blockHidden has no preset and shows
    // checked.
    settings.edit().putBoolean("notifyIfBlocking", false).commit();
    start();
    SwitchMaterial notify = host.findViewById(R.id.switchNotifyIfBlock);
    SwitchMaterial hidden = host.findViewById(R.id.blockHidden);
    SwitchMaterial ignore = host.findViewById(R.id.switchIgnoreContacts);
    SwitchMaterial show = host.findViewById(R.id.switchShowContacts);
    assertFalse(notify.isChecked());
    assertTrue(hidden.isChecked());
    // Each click flips the switch and writes the new value under its key.
    click(R.id.switchNotifyIfBlock);
    click(R.id.blockHidden);
    assertTrue(settings.getBoolean("notifyIfBlocking", false));
    assertFalse(settings.getBoolean("blockHiddenSet", true));

    ShadowActivity shadow = shadowOf(host);
    // Without READ_CONTACTS, turning on ignoreContacts asks with request code 61. The switch stays
    // checked and nothing is stored until the answer comes.
    click(R.id.switchIgnoreContacts);
    assertEquals(61, shadow.getLastRequestedPermission().requestCode);
    assertEquals("android.permission.READ_CONTACTS", shadow.getLastRequestedPermission().requestedPermissions[0]);
    assertTrue(ignore.isChecked());
    assertFalse(settings.contains("ignoreContacts"));
    // A result of -1 is PERMISSION_DENIED; the refusal must uncheck both contacts switches.
    host.onRequestPermissionsResult(61, new String[] {"android.permission.READ_CONTACTS"}, new int[] {-1});
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(ignore.isChecked() || show.isChecked());

    shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
    // With the permission granted, both contacts switches store true directly.
    click(R.id.switchIgnoreContacts);
    click(R.id.switchShowContacts);
    assertTrue(settings.getBoolean("ignoreContacts", false) && settings.getBoolean("showContacts", false));

    // a settings view made anew listens for the refusal once
    nav.navigate(R.id.navigation_status);
    nav.navigate(R.id.navigation_settings);
    shadowOf(Looper.getMainLooper()).idle();
    // Counting over all of the application's receivers also catches one left behind by the earlier
    // settings view.
    assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
        .filter(r -> r.intentFilter.hasAction("CONTACTS_NOT_GRANTED")).count());
  }

  @Test
  public void buttonsOpenTheirScreensAndVersionShows() {
    start();
    // The two arrays are parallel: button i must open the screen or action at opened[i].
    int[] buttons = {R.id.blackListButton, R.id.whiteListButton, R.id.button33, R.id.button55, R.id.button38,
        R.id.button39, R.id.buttonCloud, R.id.textView14, R.id.button40, R.id.buttonManageSubscription,
        R.id.button32, R.id.button34, R.id.buttonForum};
    String[] opened = {".BlackList", ".BlackList", ".HelpUsActivity", ".HelpUsActivity", ".BackupActivity",
        ".DbUpdateSetActivity", ".PblActivity", ".PblActivity", ".PassiveModeActivity",
        ".SubscriptionManagerActivity", ".UnsafeSettings", Intent.ACTION_CHOOSER, Intent.ACTION_VIEW};
    for (int i = 0; i < buttons.length; i++) {
      click(buttons[i]);
      // The intent is peeked first because nextStarted consumes it, and its extras are checked
      // afterwards.
      Intent intent = shadowOf(app).peekNextStartedActivity();
      assertEquals(opened[i], nextStarted());
      // Both list buttons open BlackList, told apart by the type extra: 1 for the first and 2 for
      // the second.
      if (i < 2) assertEquals(i + 1, intent.getIntExtra("type", 0));
      // Button 11 opens a chooser whose wrapped intent carries a mailto address as its data.
      if (i == 11) assertEquals("mailto:support@vendor.example",
          ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
      if (i == 12) assertEquals(app.getString(R.string.forum_link), intent.getDataString());
    }
    // textView14 opens PblActivity and also shows the version text.
    assertEquals("1.21.4", ((TextView) host.findViewById(R.id.textView14)).getText().toString());
  }

  @Test
  public void clearCacheReschedulesUpdateEverySixHours() {
    start();
    click(R.id.buttonCache);
    JobScheduler jobs = app.getSystemService(JobScheduler.class);
    // The job with id 89 must repeat every 6 × 3,600,000 = 21,600,000 ms. The button stays
    // disabled afterwards.
    assertEquals(6 * 3600000L, jobs.getPendingJob(89).getIntervalMillis());
    assertEquals(app.getString(R.string.sSettingsCacheCleared), ShadowToast.getTextOfLatestToast());
    assertFalse(host.findViewById(R.id.buttonCache).isEnabled());
  }

  @Test
  public void disableProtectionForHoursThenTurnItBackOn() {
    start();
    Button button = host.findViewById(R.id.button26);
    assertEquals(app.getString(R.string.sSettingsDisableSec), button.getText().toString());
    click(R.id.button26);
    assertEquals(".DisableSecurityActivity", nextStarted());
    int[] buttons = {R.id.buttonDisable1, R.id.buttonDisable3, R.id.buttonDisable8, R.id.buttonDisable24,
        R.id.buttonDisable48};
    int[] hours = {1, 3, 8, 24, 48};
    // Each hour button stores "disable" as click time plus that many hours. For 3 hours, the
    // stored value minus 10,800,000 must fall between the time before the click and now.
    for (int i = 0; i < buttons.length; i++) {
      DisableSecurityActivity activity = Robolectric.setupActivity(DisableSecurityActivity.class);
      long before = System.currentTimeMillis();
      activity.findViewById(buttons[i]).performClick();
      long since = settings.getLong("disable", 0) - hours[i] * 3600000L;
      assertTrue(since >= before && since <= System.currentTimeMillis());
      assertTrue(activity.isFinishing());
    }
    // Pausing and resuming makes the screen read the stored disable time again, so the label
    // changes to turn protection back on.
    screen.pause().resume(); // back from the disable screen
    assertEquals(app.getString(R.string.sSettingsTurnOnSec), button.getText().toString());
    // While protection is off, the button resets "disable" to 0 and shows a toast instead of
    // opening a screen. The next click opens the disable screen again.
    click(R.id.button26);
    assertEquals(0L, settings.getLong("disable", -1));
    assertEquals(app.getString(R.string.sSettingsDisableSec), button.getText().toString());
    assertEquals(app.getString(R.string.sSettingsSecEnabledToast), ShadowToast.getTextOfLatestToast());
    click(R.id.button26);
    assertEquals(".DisableSecurityActivity", nextStarted());
  }
}
