package app.numberdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;

import java.io.File;

import callfilter.app.services.AutoUpdateService;
import app.callfilter.core.UpdateState;
import lookup.OfflineLookup;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    @Rule public StandInServer stand = new StandInServer();

    @Test
    public void periodicJobUpdatesFilesButNotAnUnpaidUsersCloudListOrAsksForRescheduleWhileBusy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cloud-list auto update is enabled with a list name, so the second run has a cloud list
        // to deal with and then turn off.
        context.getSharedPreferences("Settings", 0).edit().putBoolean("clAuto", true).putString("clName", "collectors").commit();
        AutoUpdateService service = Robolectric.setupService(AutoUpdateService.class);
        ShadowJobService shadow = shadowOf(service);
        JobParameters params = Shadow.newInstanceOf(JobParameters.class);

        // With an update already running, the job must finish at once and ask for a reschedule,
        // writing no data file.
        UpdateState.running = true;
        service.onStartJob(params);
        // Job work completes off the test's call, so the test polls until the shadow reports the
        // job finished.
        StandInServer.await(shadow::getIsJobFinished);
        assertTrue(shadow.getIsRescheduleNeeded());
        assertFalse(new File(context.getFilesDir(), "zzdata/ccounter.dat").exists());

        UpdateState.running = false;
        service.onStartJob(params);
        // Here the wait is on the reschedule flag clearing, which shows that the job finished
        // without asking to be run again.
        StandInServer.await(() -> !shadow.getIsRescheduleNeeded());
        assertEquals(4, context.getSharedPreferences("Main", 0).getInt("dbSize", 0));
        assertTrue(new File(context.getFilesDir(), "zzdata/db79161.zdata").exists());
        // cloud-list mode two is premium: without a subscription the job takes it away
        assertFalse(context.getSharedPreferences("Settings", 0).getBoolean("clAuto", true));
        assertFalse(OfflineLookup.Companion.listFile(context).exists());
    }
}
