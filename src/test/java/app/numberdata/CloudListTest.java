package app.numberdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bindings.ActivityPblBinding;
import callfilter.app.PblActivity;
import callfilter.app.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import lookup.OfflineLookup;
import search.SearchCoroutine;

@RunWith(RobolectricTestRunner.class)
public class CloudListTest {
    @Rule public StandInServer stand = new StandInServer();

    @Test
    public void listIsSearchedAndShownThenEmptyNameTurnsItOff() throws Exception {
        PblActivity activity = Robolectric.buildActivity(PblActivity.class).setup().get();
        ActivityPblBinding b = activity.binding;
        SharedPreferences settings = activity.getSharedPreferences("Settings", 0);

        // The typed name is mixed case, yet the status text and the saved setting both use its
        // lower-case form.
        b.listNameInput.setText("Spam-Callers");
        b.applyButton.performClick();
        String applied = activity.getString(R.string.cl_applied, "spam-callers", 3);
        StandInServer.await(() -> b.statusText.getText().toString().equals(applied));
        assertEquals(applied, b.statusText.getText().toString());
        assertEquals("spam-callers", settings.getString("clName", ""));

        // A name the server lacks gives the not-found message and keeps the previously applied
        // name in settings.
        b.listNameInput.setText("no-such-list");
        b.applyButton.performClick();
        String missing = activity.getString(R.string.cl_not_found, "no-such-list");
        StandInServer.await(() -> b.statusText.getText().toString().equals(missing));
        assertEquals(missing, b.statusText.getText().toString());
        assertEquals("spam-callers", settings.getString("clName", ""));

        // The offline switch writes its setting as soon as it changes.
        b.offlineSwitch.setChecked(true);
        assertTrue(settings.getBoolean("clOffline", false));
        // An empty name turns cloud lists off: the offline switch and its setting are cleared, the
        // stored name becomes empty, and a number that was on the list now looks up as type "0".
        b.listNameInput.setText("");
        b.applyButton.performClick();
        assertFalse(b.offlineSwitch.isChecked());
        assertFalse(settings.getBoolean("clOffline", true));
        assertEquals("", settings.getString("clName", "x"));
        assertEquals("0", new OfflineLookup(activity, 2).lookup("74951112233", "spam-callers").type);
    }

    @Test
    public void modesOneAndTwoAreRefusedWithoutSubscription() {
        PblActivity activity = Robolectric.buildActivity(PblActivity.class).setup().get();
        SharedPreferences settings = activity.getSharedPreferences("Settings", 0);

        // Without a subscription, switching mode one on shows the sponsors-only toast and the
        // switch goes back off; mode two is refused the same way, and neither clOnline nor clAuto
        // is saved.
        activity.binding.modeOneSwitch.setChecked(true);
        assertEquals(activity.getString(R.string.db_toast_only_sponsors_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.binding.modeOneSwitch.isChecked());
        activity.binding.modeTwoSwitch.setChecked(true);
        assertFalse(activity.binding.modeTwoSwitch.isChecked());
        assertFalse(settings.getBoolean("clOnline", false));
        assertFalse(settings.getBoolean("clAuto", false));
    }

    @Test
    public void offlineLookupFindsNumbersOfTheAppliedListOnly() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SearchCoroutine search = new SearchCoroutine(context, "spam-callers", null, null);
        // runBlocking on the IO dispatcher makes the test wait until the list download finishes
        // before any lookup runs.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> search.start(continuation));

        // A listed number returns type "7" and its company field carries the list name; an
        // unlisted number, or a listed one asked about under another list name, returns "0".
        OfflineLookup lookup = new OfflineLookup(context, 2);
        assertEquals("7", lookup.lookup("74951112233", "spam-callers").type);
        assertEquals("spam-callers", lookup.lookup("+4930123456", "spam-callers").company);
        assertEquals("0", lookup.lookup("79990000000", "spam-callers").type);
        assertEquals("0", lookup.lookup("74951112233", "collectors").type);
    }
}
