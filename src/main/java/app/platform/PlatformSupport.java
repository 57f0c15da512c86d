package app.platform;

/**
 * Platform-dependent helpers; the base versions serve platforms that lack the API.
 */
public class PlatformSupport {

    /** Adds a suppressed exception; the base version, for platforms without it, does nothing. */
    public void addSuppressed(Throwable cause, Throwable exception) {
    }

    /** The Android API level, or null when not running on Android. */
    public static final class ApiLevel {
        public static final Integer sdkInt = read();

        private static Integer read() {
            try {
                Object level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                return level instanceof Integer ? (Integer) level : null;
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
