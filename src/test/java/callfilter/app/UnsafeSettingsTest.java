/*
 * Checks that each switch on the unsafe settings screen writes the settings key that call
 * screening reads, and that a mask rule then matches a number once masks are on. It also checks
 * that the cache management screen lists cached numbers and clears them.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.calls.BwDatabase;
import app.calls.BwEntry;
import app.calls.BwLookupResult;
import app.calls.CallsCacheHelper;
import app.calls.PhoneCall;
import callfilter.app.ui.CacheManagement;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnsafeSettingsTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);

  @Test
  public void unsafeSwitchesStoreKeysTheScreeningReads() {
    // Set before the screen opens, so the switch must show the stored value as checked.
    settings.edit().putBoolean("expectContacts", true).commit();
    UnsafeSettings activity = Robolectric.setupActivity(UnsafeSettings.class);
    assertTrue(((SwitchMaterial) activity.findViewById(R.id.switchExpectContacts)).isChecked());
    // The two arrays are parallel: a click on switches[i] must write keys[i].
    int[] switches = {R.id.switchCompactMode, R.id.switchHideContacts, R.id.switchUseMasks, R.id.switchNotAsk,
        R.id.switchExpectContacts, R.id.switchMuteCalls, R.id.switchDnsContactsError};
    String[] keys = {"compactMode", "hideContacts", "useMasks", "notAsk", "expectContacts", "muteCalls",
        "dnsContactsError"};
    for (int i = 0; i < switches.length; i++) {
      activity.findViewById(switches[i]).performClick();
      // Index 4 starts on and every other switch off, so one click turns it off and the rest on;
      // each default is the opposite of the expected value, so a key the click never wrote fails.
      assertEquals(keys[i], i != 4, settings.getBoolean(keys[i], i == 4));
    }
    BwDatabase bw = new BwDatabase(context);
    // useMasks was turned on by the loop above, so the 7916* mask matches 79161234567 and the
    // lookup returns its name and the 1 it was added with.
    bw.addToBlacklist(new BwEntry(1, "7916*", "Mask", null), context);
    assertEquals(new BwLookupResult("Mask", 1), bw.findEntry(context, "79161234567", true));

    activity.findViewById(R.id.buttonCacheManagement).performClick();
    assertEquals(CacheManagement.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void cacheManagementListsAndClearsNumbers() {
    CallsCacheHelper cache = new CallsCacheHelper(context);
    cache.insertCall(new PhoneCall("111", "", "", "0", "0"));
    cache.insertCall(new PhoneCall("222", "", "", "0", "0"));
    CacheManagement activity = Robolectric.setupActivity(CacheManagement.class);
    TextView list = activity.findViewById(R.id.textCachedPhones);
    // Each cached number ends with a newline, in insertion order.
    assertEquals("111\n222\n", list.getText().toString());
    activity.findViewById(R.id.buttonClearCache).performClick();
    // Clearing empties both the shown list and what buildPhoneList returns.
    assertEquals("", list.getText().toString());
    assertEquals("", activity.buildPhoneList());
  }
}
