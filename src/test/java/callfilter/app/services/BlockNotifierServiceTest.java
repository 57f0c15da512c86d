/*
 * Runs the block report job as the job scheduler would, with a phone and timestamp in its extras,
 * against a local report server. A served report must finish without asking for a retry and
 * deliver num, time and app as a form. A 503 reply, or a stopped server, must finish asking to be
 * rescheduled.
 */
package callfilter.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.os.PersistableBundle;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standins.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class BlockNotifierServiceTest {
  private ReportServer server;

  @Before
  public void startServer() throws Exception {
    server = new ReportServer().start();
  }

  /** Runs job 1766 as the job scheduler does and waits for it to finish. */
  private ShadowJobService runJob(String phone, int timestamp) throws Exception {
    PersistableBundle extras = new PersistableBundle();
    extras.putString("phone", phone);
    extras.putInt("timestamp", timestamp);
    // JobParameters has no public constructor, so reflection calls the hidden one with job id 1766
    // and the extras, leaving every other argument null, zero or false.
    JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
        ClassParameter.from(android.os.IBinder.class, null), ClassParameter.from(String.class, null),
        ClassParameter.from(int.class, 1766), ClassParameter.from(PersistableBundle.class, extras),
        ClassParameter.from(android.os.Bundle.class, null),
        ClassParameter.from(android.content.ClipData.class, null), ClassParameter.from(int.class, 0),
        ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
        ClassParameter.from(boolean.class, false), ClassParameter.from(android.net.Uri[].class, null),
        ClassParameter.from(String[].class, null), ClassParameter.from(android.net.Network.class, null));
    BlockNotifierService service = Robolectric.buildService(BlockNotifierService.class).create().get();
    // true from onStartJob means the work goes on in the background and ends with jobFinished.
    assertTrue(service.onStartJob(params));
    ShadowJobService shadow = shadowOf(service);
    // Polls up to 200 times 50 ms, ten seconds, for that finish.
    for (int i = 0; i < 200 && !shadow.getIsJobFinished(); i++) {
      Thread.sleep(50);
    }
    assertTrue(shadow.getIsJobFinished());
    return shadow;
  }

  @Test
  public void reportReachesTheServerOrAsksForRetry() throws Exception {
    // With the server in its default state the report is accepted and no retry is requested.
    assertEquals(false, runJob("79161234567", 1700000000).getIsRescheduleNeeded());
    Map<String, String> form = server.forms.get(server.forms.size() - 1);
    assertEquals("79161234567", form.get("num"));
    assertEquals("1700000000", form.get("time"));
    assertEquals("1214", form.get("app"));

    server.status = 503; // refused
    assertTrue(runJob("79161234567", 1700000001).getIsRescheduleNeeded());
    // A stopped server gives no reply at all, which must also lead to a retry.
    server.stop(); // unreachable
    assertTrue(runJob("79161234567", 1700000002).getIsRescheduleNeeded());
  }
}
