package reporting;

import android.util.Log;

/**
 * Stand-in for the crash reporting service (not rebuilt): what the app records goes to the
 * Android log under the tag "ErrorReporter".
 */
public final class ErrorReporter {
  private static final String TAG = "ErrorReporter";
  private static final ErrorReporter INSTANCE = new ErrorReporter();

  public static ErrorReporter getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    Log.e(TAG, "recorded exception", throwable);
  }

  public void report(Throwable throwable) {
    recordException(throwable);
  }

  public void log(String message) {
    Log.i(TAG, message);
  }
}
