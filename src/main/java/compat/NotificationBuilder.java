/*
 * Collects a notification's icon, color, texts, tap intent and extra flags in fields, while large
 * icons and actions go straight to a NotificationCompat.Builder made for one channel. build copies
 * the fields into that builder, builds, and then ORs in the collected flags.
 */
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * The notification builder NotificationHelper fills field by field; build() hands everything on to
 * NotificationCompat.Builder for the given channel.
 */
public final class NotificationBuilder {
    /**
     * 5 * 1024 = 5120 characters, so a 6000-character text comes back as its first 5120.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /** Holds the small icon (notification.icon) until build. */
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;

    private final NotificationCompat.Builder builder;
    private int flags;

    public NotificationBuilder(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }

    /** Cuts a text to the length notifications keep, as NotificationCompat does. */
    public static CharSequence prepareText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /**
     * Example: flags 0b0110 with setFlag(0b0010, false) become 0b0100. The bits only reach the
     * notification at build.
     */
    public void setFlag(int flag, boolean value) {
        flags = value ? flags | flag : flags & ~flag;
    }

    public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    public Notification build() {
        builder.setSmallIcon(notification.icon)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent);
        Notification built = builder.build();
        // OR only adds bits, so a flag cleared here cannot remove a bit the compat builder set
        // itself.
        built.flags |= flags;
        return built;
    }
}
