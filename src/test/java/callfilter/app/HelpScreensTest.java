/*
 * Tests the help screens: with SDK_INT forced below 29, HelpPrivacy's continue button leads to
 * HelpDefaultApp79, whose accept button stores the agreement and finishes with RESULT_OK. The link
 * buttons of HelpPrivacy, HelpDefaultApp10 and HelpDefaultApp79 must open their URL strings with
 * ACTION_VIEW. click pairs a button press with the activity it started.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

  /**
   * Returns the next activity the screen started after the click, or null if it started none.
   */
  private static Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void belowApi29TheAgreementGoesThroughHelpDefaultApp79() {
    // SDK_INT is a static field, so the change would outlive this test in the same process unless
    // restored in finally.
    int sdk = Build.VERSION.SDK_INT;
    // At 28 the agreement goes to HelpDefaultApp79; at the default SDK it goes to
    // HelpDefaultApp10, as MainScreenTest shows.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
    try {
      HelpPrivacy privacy = Robolectric.buildActivity(HelpPrivacy.class).setup().get();
      Intent help = click(privacy, R.id.buttonContinue);
      assertEquals(HelpDefaultApp79.class.getName(), help.getComponent().getClassName());
      assertTrue(privacy.isFinishing());
      Activity old = Robolectric.buildActivity(HelpDefaultApp79.class, help).setup().get();
      old.findViewById(R.id.buttonAccept).performClick();
      // The agreement flag lives in the "agreement" preferences, which MainActivity checks at
      // start.
      assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("agreement", 0).getBoolean("isAgreed", false));
      assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
      assertTrue(old.isFinishing());
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }

  @Test
  public void helpLinksOpenTheBrowser() {
    HelpPrivacy privacy = Robolectric.buildActivity(HelpPrivacy.class).setup().get();
    Intent intent = click(privacy, R.id.buttonPrivacy);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse(privacy.getString(R.string.sHelpPrivacyUrl)), intent.getData());
    assertEquals(Uri.parse(privacy.getString(R.string.sHelpRulesUrl)), click(privacy, R.id.buttonRules).getData());
    // Both help screens use the same privacy button id and the same URL string.
    for (Class<? extends Activity> type : java.util.List.of(HelpDefaultApp10.class, HelpDefaultApp79.class)) {
      Activity help = Robolectric.buildActivity(type).setup().get();
      intent = click(help, R.id.buttonPrivacy);
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(Uri.parse(help.getString(R.string.sHelpPrivacyUrl)), intent.getData());
    }
  }
}
