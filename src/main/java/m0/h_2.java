package m0;

import android.app.job.JobInfo;

/** Job options of API 28 for the auto-update job. */
public final class h_2 {
    private h_2() {
    }

    /** The update fetches data ahead of use, so the system may run it when the network suits. */
    public static void c(JobInfo.Builder builder) {
        builder.setPrefetch(true);
    }
}
