package app.numberdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import bindings.FragmentStatusBinding;
import callfilter.app.MainActivity;
import callfilter.app.R;
import callfilter.app.ui.status.StatusFragment;
import app.callfilter.core.UpdateState;
import search.SearchCoroutine;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdateTest {
    @Rule public StandInServer stand = new StandInServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences main = context.getSharedPreferences("Main", 0);

    /** The status screen of a started app, its update button tapped. */
    private FragmentStatusBinding tapUpdate() {
        context.getSharedPreferences("agreement", 0).edit().putBoolean("isAgreed", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // The status fragment is the first child of the navigation host, and its binding gives the
        // test the screen's views.
        FragmentStatusBinding b = ((StatusFragment) host.getChildFragmentManager().getFragments().get(0))._binding;
        b.refreshButton.performClick();
        return b;
    }

    /**
     * Opens one stored data file and searches it for a number, returning the stored type as a
     * string; the number the test expects to be absent gives "0".
     */
    private String search(String dir, String file, String number) throws Exception {
        String name = context.getFilesDir() + "/" + dir + "/" + file;
        return new SearchCoroutine(number, new BufferedInputStream(new FileInputStream(name)), name).search();
    }

    @Test
    public void fullArchiveWhenOldThenDeltaFillFilesAndStatus() throws Exception {
        FragmentStatusBinding b = tapUpdate();
        // While the update runs, the update button is disabled.
        assertFalse(b.updateButton.isEnabled());
        // Starting an update also schedules periodic job 89 on the auto-update service, every six
        // hours, which is 21,600,000 ms.
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(89);
        assertTrue(job.isPeriodic());
        assertEquals(6 * 3600 * 1000L, job.getIntervalMillis());
        assertEquals("callfilter.app.services.AutoUpdateService", job.getService().getClassName());
        // A second tap while the first update runs only reports that an update is already in
        // progress.
        b.refreshButton.performClick();
        assertEquals(context.getString(R.string.sStatusAlreadyUpdating), b.statusText.getText().toString());
        String four = context.getString(R.string.dbSize) + " 4";
        StandInServer.await(() -> four.equals(b.textDbSize.getText().toString()));
        // UpdateState.running is cleared by the time the size text shows 4.
        assertFalse(UpdateState.running);

        assertEquals("13", search("zzdata", "db79161.zdata", "79161234567"));
        assertEquals("31", search("zzdata", "dbssn.zdata", "112233"));
        assertEquals("0", search("zzdata", "db79161.zdata", "79161111111"));
        assertEquals(4, main.getInt("dbSize", 0));
        assertTrue(main.getLong("MainUpdateTime", 0) > 0);
        String off = context.getString(R.string.sStatusSecOff);
        StandInServer.await(() -> off.equals(b.textStatus.getText().toString()));
        assertEquals(off, b.textStatus.getText().toString());
        assertEquals(four, b.textDbSize.getText().toString());
        // The last-sync line is the label, a space and the stored dbUpdateDate string.
        assertEquals(context.getString(R.string.lastSync) + " " + main.getString("dbUpdateDate", ""),
                b.textLastSync.getText().toString());

        // A second update after the first one writes to dddata instead and changes the stored size
        // to 2.
        FragmentStatusBinding again = tapUpdate();
        String two = context.getString(R.string.dbSize) + " 2";
        StandInServer.await(() -> two.equals(again.textDbSize.getText().toString()));
        assertEquals("14", search("dddata", "db790.zdata", "79031112233"));
        assertEquals(2, main.getInt("dbSize", 0));
        assertEquals(two, again.textDbSize.getText().toString());
    }

    @Test
    public void unreachableServerGivesTheButtonBackAndTheProtectionLine() throws Exception {
        // Port 1 is used so that the connection is expected to fail.
        StandInServer.pointAt("api2.service.example:1");
        FragmentStatusBinding b = tapUpdate();
        String off = context.getString(R.string.sStatusSecOff);
        // The three conditions are awaited together: the flag cleared, the button enabled again
        // and the protection line showing off.
        StandInServer.await(() -> !UpdateState.running && b.updateButton.isEnabled() && off.equals(b.textStatus.getText().toString()));

        assertEquals(off, b.textStatus.getText().toString());
        assertTrue(b.updateButton.isEnabled());
    }

    @Test
    public void brokenArchiveShowsTheErrorDialog() throws Exception {
        stand.server.broken = true;
        tapUpdate();
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !UpdateState.running);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog's title view is found by the platform id alertTitle, looked up by name
        // because it is not a public resource constant.
        assertEquals(context.getString(R.string.noUpdateModalTitle),
                ((TextView) dialog.findViewById(context.getResources().getIdentifier("alertTitle", "id", "android"))).getText().toString());
        // nothing is recorded, so the next update tries the full archive again
        assertFalse(main.contains("dbSize") || main.contains("MainUpdateTime"));
    }
}
