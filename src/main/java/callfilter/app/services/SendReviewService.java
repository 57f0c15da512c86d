package callfilter.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;
import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Job 1133: posts a review (phone, category, type, who, text from the job's extras) to the review
 * server and finishes; any failure asks the scheduler for a retry. The server address is the
 * "reviewServer" entry of the "Settings" preferences.
 */
public final class SendReviewService extends JobService {
    public static final String DEFAULT_SERVER = "https://api2.service.example/review";
    private static final String[] FIELDS = {"phone", "category", "type", "who", "text"};

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        new Thread(() -> jobFinished(params, !send(extras))).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    private boolean send(PersistableBundle extras) {
        String url = getSharedPreferences("Settings", 0).getString("reviewServer", DEFAULT_SERVER);
        FormBody.Builder form = new FormBody.Builder();
        for (String field : FIELDS) {
            String value = extras.getString(field);
            form.add(field, value == null ? "" : value);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Log.d("CallFilter", "review sent: " + response.code());
            return response.code() == 200;
        } catch (IOException | IllegalArgumentException e) {
            Log.d("CallFilter", "review not sent: " + e);
            return false;
        }
    }
}
