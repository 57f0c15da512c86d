/*
 * Tests the review flow: the question screen branches to the negative or positive screen, a
 * category or rating opens the final screen with type and category strings, and sending schedules
 * JobScheduler job 1133 for SendReviewService and rewrites the matching recent call. Each screen
 * passes the "phone" extra along. The negative screen's "other" category skips the final screen
 * and schedules the job directly. The job's PersistableBundle extras are how each test sees what
 * would be sent.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.widget.EditText;

import app.calls.PhoneCall;
import app.calls.RecentCallsDatabase;
import callfilter.app.services.SendReviewService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Copies the extras onto an explicit intent for the given screen and runs it to resumed.
     */
    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtras(extras)).setup().get();
    }

    /**
     * Asserts the next started activity targets the expected class and returns it for extra
     * checks.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JobInfo pendingReview() {
        // getPendingJob returns null when job 1133 is not scheduled, so the next line then fails
        // the test.
        JobInfo job = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1133);
        assertEquals(SendReviewService.class.getName(), job.getService().getClassName());
        return job;
    }

    /** Question leads to negative or positive; a category or rating opens the final screen. */
    @Test
    public void questionAndCategoriesLeadToFinalScreen() {
        Intent phone = new Intent().putExtra("phone", "555");
        addReview_question question = open(addReview_question.class, phone);
        question.findViewById(R.id.reviewNegativeButton).performClick();
        assertEquals("555", next(question, addReview_negative.class).getStringExtra("phone"));
        question.findViewById(R.id.reviewPositiveButton).performClick();
        assertEquals("555", next(question, addReview_positive.class).getStringExtra("phone"));

        addReview_negative negative = open(addReview_negative.class, phone);
        negative.findViewById(R.id.category0).performClick();
        Intent fin = next(negative, addReview_final.class);
        assertEquals("555", fin.getStringExtra("phone"));
        // The first negative category gives type "1" and category "2".
        assertEquals("1", fin.getStringExtra("type"));
        assertEquals("2", fin.getStringExtra("category"));

        addReview_positive positive = open(addReview_positive.class, phone);
        positive.findViewById(R.id.rate0).performClick();
        fin = next(positive, addReview_final.class);
        // The first positive rating gives type "5" and category "6".
        assertEquals("5", fin.getStringExtra("type"));
        assertEquals("6", fin.getStringExtra("category"));
    }

    /** Sending schedules job 1133 and updates the recent row. */
    @Test
    public void sendSchedulesJobAndUpdatesRecentRow() {
        // A recent call for 555 whose typeData must change once the review is sent.
        new RecentCallsDatabase(context).insertRecentCall(new PhoneCall("555", "01.02.2020 10:30", "", "0", "0"), 0);
        addReview_final screen = open(addReview_final.class,
                new Intent().putExtra("phone", "555").putExtra("type", "1").putExtra("category", "3"));
        ((EditText) screen.findViewById(R.id.reviewText)).setText("They keep calling");
        // With this option chosen the job's "who" extra is "1".
        screen.findViewById(R.id.reviewAnswered).performClick();
        screen.findViewById(R.id.reviewSendButton).performClick();

        PersistableBundle extras = pendingReview().getExtras();
        assertEquals("555", extras.getString("phone"));
        assertEquals("3", extras.getString("category"));
        assertEquals("1", extras.getString("type"));
        assertEquals("1", extras.getString("who"));
        assertEquals("They keep calling", extras.getString("text"));
        PhoneCall row = (PhoneCall) new RecentCallsDatabase(context).listByPhone("555").get(0);
        // Sending rewrites the recent call's typeData to "1131".
        assertEquals("1131", row.typeData);
        assertTrue(screen.isFinishing());
    }

    /** The "other" category of the negative screen sends at once. */
    @Test
    public void otherCategorySendsAtOnce() {
        addReview_negative negative = open(addReview_negative.class, new Intent().putExtra("phone", "555"));
        // The last category gives category "8", who "3" and the sCat_10 string as text, and
        // finishes the negative screen without opening the final one.
        negative.findViewById(R.id.category6).performClick();
        PersistableBundle extras = pendingReview().getExtras();
        assertEquals("8", extras.getString("category"));
        assertEquals("3", extras.getString("who"));
        assertEquals(context.getString(R.string.sCat_10), extras.getString("text"));
        assertTrue(negative.isFinishing());
    }
}
