/*
 * Robolectric tests of MainActivity: the first-start agreement detour, the status fragment's
 * display of role, disable timer, block count and database state, its buttons, and the bottom
 * navigation. agreedScreen writes the agreement flag before building MainActivity, so the status
 * fragment shows at once; the helpers reach the NavController and the status fragment binding
 * through the nav host fragment. Preferences in "Main" and "Settings" are written before the
 * screen is built or resumed, because the fragment reads them when it is shown and again on
 * resume. Roles are granted through the RoleManager shadow, and pause/resume stands in for
 * returning from the role request.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import bindings.FragmentStatusBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import callfilter.app.ui.status.StatusFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * The NavController of the host fragment holding the bottom navigation destinations.
   */
  private static NavController nav(MainActivity main) {
    return ((NavHostFragment) main.getSupportFragmentManager()
        .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
  }

  private ActivityController<MainActivity> agreedScreen() {
    // commit() writes synchronously, so the flag is on disk before MainActivity reads it in
    // onCreate.
    context.getSharedPreferences("agreement", 0).edit().putBoolean("isAgreed", true).commit();
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  private MainActivity agreedMain() {
    return agreedScreen().get();
  }

  private static FragmentStatusBinding status(MainActivity main) {
    NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
        .findFragmentById(R.id.nav_host_fragment_activity_main);
    // The status destination is the host's first child fragment; its _binding field is read
    // directly.
    return ((StatusFragment) host.getChildFragmentManager().getFragments().get(0))._binding;
  }

  @Test
  public void firstStartShowsAgreementAndAcceptingLeadsToStatus() {
    // Without the agreement flag, MainActivity starts HelpPrivacy.
    MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent privacy = shadowOf(first).getNextStartedActivity();
    assertEquals(HelpPrivacy.class.getName(), privacy.getComponent().getClassName());
    HelpPrivacy agreement = Robolectric.buildActivity(HelpPrivacy.class, privacy).setup().get();
    agreement.findViewById(R.id.buttonContinue).performClick();
    Intent help = shadowOf(agreement).getNextStartedActivity();
    assertEquals(HelpDefaultApp10.class.getName(), help.getComponent().getClassName());
    // Accepting stores the flag, so the next MainActivity starts nothing and opens on the status
    // destination.
    Robolectric.buildActivity(HelpDefaultApp10.class, help).setup().get().findViewById(R.id.buttonAccept).performClick();

    MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertNull(shadowOf(next).getNextStartedActivity());
    assertEquals(R.id.navigation_status, nav(next).getCurrentDestination().getId());
  }

  @Test
  public void statusShowsRoleTimerAndCountsFromPreferencesAgainWhenResumed() {
    // A block count of 7, a database size of 0 and a last sync date, all read by the status
    // fragment.
    context.getSharedPreferences("Main", 0).edit().putInt("blockCounter", 7).putInt("dbSize", 0)
        .putString("dbUpdateDate", "01.02.2026 10:00").commit();
    context.getSharedPreferences("Settings", 0).edit()
        .putLong("disable", System.currentTimeMillis() + 90 * 60_000 + 30_000).commit();
    ActivityController<MainActivity> screen = agreedScreen();
    FragmentStatusBinding b = status(screen.get());
    // With no role held and a disable time set, protection shows as off in #cf0000 with the
    // disabled image and the activate view.
    assertEquals(context.getString(R.string.sStatusSecOff), b.textStatus.getText().toString());
    assertEquals(Color.parseColor("#cf0000"), b.textStatus.getCurrentTextColor());
    assertEquals(View.VISIBLE, b.imageStatusDisable.getVisibility());
    assertEquals(View.VISIBLE, b.activateView.getVisibility());
    assertEquals(context.getString(R.string.sStatusSecDisabledTimer) + " 1 " + context.getString(R.string.sStatusHours)
        + " 30 " + context.getString(R.string.sStatusMins), b.disableTimer.getText().toString());
    assertEquals(View.VISIBLE, b.disableTimer.getVisibility());
    assertEquals(context.getString(R.string.callsBlocked) + " 7", b.blockedNums.getText().toString());
    // A database size of 0 shows the update warning in red.
    assertEquals(Color.RED, b.updateStatus.getCurrentTextColor());
    assertEquals(View.VISIBLE, b.updateStatus.getVisibility());
    assertEquals(context.getString(R.string.lastSync) + " 01.02.2026 10:00", b.lastUpdate.getText().toString());

    RoleManager roles = context.getSystemService(RoleManager.class);
    // Holding both roles and clearing the disable time should switch the screen to protected.
    shadowOf(roles).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
    shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
    context.getSharedPreferences("Settings", 0).edit().putLong("disable", 0).commit();
    context.getSharedPreferences("Main", 0).edit().putInt("dbSize", 1234).commit();
    // b is the same binding object, so these checks pass only if the fragment refreshes its views
    // on resume.
    screen.pause().resume(); // back from the role request, granted
    assertEquals(context.getString(R.string.sStatusSecOn), b.textStatus.getText().toString());
    assertEquals(View.VISIBLE, b.imageStatus.getVisibility());
    // The activate view turns INVISIBLE, keeping its space, while the timer and update warning are
    // GONE.
    assertEquals(View.INVISIBLE, b.activateView.getVisibility());
    assertEquals(View.GONE, b.disableTimer.getVisibility());
    // The new dbSize of 1234 is shown, and since it is no longer 0 the update warning hides.
    assertEquals(context.getString(R.string.dbSize) + " 1234", b.dbSize.getText().toString());
    assertEquals(View.GONE, b.updateStatus.getVisibility());
  }

  @Test
  public void statusButtonsAskForRoleShowDataSaverAndOpenHelp() {
    MainActivity main = agreedMain();
    FragmentStatusBinding b = status(main);
    // Activate asks for the call screening role through ACTION_REQUEST_ROLE.
    b.activateView.performClick();
    Intent role = shadowOf(main).getNextStartedActivity();
    assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.getAction());
    assertEquals(RoleManager.ROLE_CALL_SCREENING, role.getStringExtra(Intent.EXTRA_ROLE_NAME));

    b.imageButton.performClick();
    // The dialog is shown through the main looper, so it exists only after idling.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(context.getString(R.string.data_saver_header), shadowOf(dialog).getTitle().toString());
    assertTrue(dialog.isShowing());

    // The activate button, unlike the activate view, opens the HelpDefaultApp10 help.
    b.activateButton.performClick();
    assertEquals(HelpDefaultApp10.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void bottomNavigationMovesBetweenDestinationsAndForumLinkOpensBrowser() {
    MainActivity main = agreedMain();
    BottomNavigationView bar = main.findViewById(R.id.nav_view);
    for (int id : new int[] {R.id.navigation_recent, R.id.navigation_settings, R.id.navigation_status}) {
      bar.findViewById(id).performClick();
      // Navigation runs through the main looper, so the destination changes only after idling.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(id, nav(main).getCurrentDestination().getId());
    }
    // The forum link opens the threads_23 string as a URL with ACTION_VIEW.
    main.findViewById(R.id.forumLink).performClick();
    Intent forum = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, forum.getAction());
    assertEquals(Uri.parse(main.getString(R.string.threads_23)), forum.getData());
  }
}
