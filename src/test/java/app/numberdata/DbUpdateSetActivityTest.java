/*
 * Checks the database update settings screen. Without a subscription, the online-mode switch shows
 * the sponsors-only toast, goes back off and leaves onlineMode unset. The help, coin and shop
 * buttons each start an activity. Robolectric records started activities instead of launching
 * them, so each intent is read back with getNextStartedActivity in click order.
 */
package app.numberdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import callfilter.app.CoinActivity;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.R;
import helpers.AppIdHelper;

@RunWith(RobolectricTestRunner.class)
public class DbUpdateSetActivityTest {
    @Test
    public void onlineModeIsRefusedWithoutSubscriptionAndLinksOpen() {
        DbUpdateSetActivity activity = Robolectric.buildActivity(DbUpdateSetActivity.class).setup().get();

        activity.binding.onlineModeSwitch.setChecked(true);
        assertEquals(activity.getString(R.string.db_toast_only_sponsors_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.binding.onlineModeSwitch.isChecked());
        assertFalse(activity.getSharedPreferences("Settings", 0).getBoolean("onlineMode", false));

        activity.binding.helpButton.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // Help opens the db_help_link string as an ACTION_VIEW intent.
        assertEquals(activity.getString(R.string.db_help_link), help.getDataString());
        activity.binding.coinButton.performClick();
        assertEquals(CoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.shopButton.performClick();
        // The shop link carries the id returned by AppIdHelper as a query parameter.
        assertEquals("https://shop.example/magazin?app_id=" + AppIdHelper.getAppId(activity),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
