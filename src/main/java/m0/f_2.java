package m0;

import android.app.job.JobInfo;

/** Job options of API 26 for the auto-update job. */
public final class f_2 {
    private f_2() {
    }

    /** The update waits while the battery is low. */
    public static void j(JobInfo.Builder builder) {
        builder.setRequiresBatteryNotLow(true);
    }
}
