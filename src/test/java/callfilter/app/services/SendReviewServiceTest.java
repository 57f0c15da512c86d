/*
 * Drives SendReviewService as a job under Robolectric and checks both of its outcomes. The test
 * points the "reviewServer" setting at a local ReviewServer, builds JobParameters carrying the
 * review extras, starts the job and polls until the service reports it finished. The first run
 * must deliver the fields without asking for a reschedule. After the server is stopped, the same
 * extras must end with a reschedule request. runJob builds a fresh service for each run, so
 * nothing carries over from the first run to the second.
 */
package callfilter.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.PersistableBundle;

import standins.ReviewServer;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

@RunWith(RobolectricTestRunner.class)
public class SendReviewServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** SendReviewService delivers the review to the server, and asks for a retry when it can't. */
    @Test
    public void serviceDeliversReviewOrRetries() throws Exception {
        ReviewServer server = new ReviewServer();
        // The service must find the server address before the job starts; commit writes
        // synchronously, so the value is in place when runJob begins.
        context.getSharedPreferences("Settings", 0).edit().putString("reviewServer", server.url()).commit();
        PersistableBundle extras = new PersistableBundle();
        extras.putString("phone", "555");
        extras.putString("category", "8");
        extras.putString("type", "1");
        extras.putString("who", "3");
        extras.putString("text", "silent");

        ShadowJobService sent = runJob(extras);
        assertFalse(sent.getIsRescheduleNeeded());
        // Reads the first review the server recorded; if nothing arrived, get(0) throws instead of
        // asserting.
        Map<String, String> review = server.received.get(0);
        assertEquals("555", review.get("phone"));
        assertEquals("8", review.get("category"));
        assertEquals("silent", review.get("text"));

        server.stop();
        // With the server stopped, delivery fails, so this second run must finish with a
        // reschedule request.
        assertTrue(runJob(extras).getIsRescheduleNeeded());
    }

    private static ShadowJobService runJob(PersistableBundle extras) throws Exception {
        SendReviewService service = Robolectric.buildService(SendReviewService.class).create().get();
        // By the JobService contract, a true return means the work continues after onStartJob
        // returns, so the test then waits for jobFinished.
        assertTrue(service.onStartJob(jobParameters(extras)));
        ShadowJobService shadow = shadowOf(service);
        // Polls at most 100 times at 50 ms, about 5 seconds, before the finished assertion below
        // fails.
        for (int i = 0; i < 100 && !shadow.getIsJobFinished(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadow.getIsJobFinished());
        return shadow;
    }

    /** JobParameters has no public constructor: fill the hidden one, extras in their place. */
    private static JobParameters jobParameters(PersistableBundle extras) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            // Keeps the constructor with the most parameters; on a tie, the first one found stays.
            if (constructor == null || c.getParameterCount() > constructor.getParameterCount()) constructor = c;
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        // Each parameter is filled by its type: a PersistableBundle gets the extras, int, boolean
        // and long get zero or false, and any other type stays null.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == PersistableBundle.class) args[i] = extras;
            else if (types[i] == int.class) args[i] = 0;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == long.class) args[i] = 0L;
        }
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }
}
