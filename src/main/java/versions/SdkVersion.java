package versions;

import android.os.Build;

/**
 * Checks of the running platform's API level.
 */
public final class SdkVersion {
    private SdkVersion() {
    }

    /** True on Android 13 (API 33, Tiramisu) and later. */
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
