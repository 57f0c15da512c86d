package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's three notification channels (API 26+): "Notifications" for blocked calls, "Errors" for
 * database and subscription notices and "Questions" for the ask notification.
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    /** Nothing to prepare: each channel is made when asked for. */
    public static void prepareChannels() {
    }

    public static NotificationChannel notificationsChannel() {
        return new NotificationChannel("Notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setupNotificationsChannel(NotificationChannel channel) {
        channel.setDescription("Blocked calls");
    }

    public static NotificationChannel errorsChannel() {
        return new NotificationChannel("Errors", "Errors", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setupErrorsChannel(NotificationChannel channel) {
        channel.setDescription("App error messages");
    }

    public static NotificationChannel questionsChannel() {
        return new NotificationChannel("Questions", "Questions", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
