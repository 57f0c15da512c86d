package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import app.callfilter.core.SubscriptionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The install's id for the app's servers, the unpacking of downloaded number archives and the
 * reset of premium-only settings.
 */
public final class AppIdHelper {
    private static AppIdHelper instance;

    public static synchronized AppIdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppIdHelper();
        }
        return instance;
    }

    /** A random id made once per install and kept in the "Settings" preferences. */
    public static synchronized String getAppId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Settings", 0);
        String appId = prefs.getString("appId", "");
        if (appId == null || appId.isEmpty()) {
            appId = UUID.randomUUID().toString();
            prefs.edit().putString("appId", appId).apply();
        }
        return appId;
    }

    public static String appId(Context context) {
        return getAppId(context);
    }

    /** The user id sent with database downloads is the install's app id. */
    public static String getUserId(Context context) {
        return getAppId(context);
    }

    /** Unpacks the zip archive dir + fileName into the folder target (which ends with '/'). */
    public static void unzip(String dir, String fileName, String target) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(dir + fileName))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** The single SubscriptionManager of the app. */
    public static SubscriptionManager getSubscriptionManager(Context context) {
        if (SubscriptionManager.instance == null) {
            SubscriptionManager.instance = new SubscriptionManager(context);
        }
        return SubscriptionManager.instance;
    }

    /** Takes premium away: the subscription flag and the cloud list's modes one and two. */
    public final void resetPremium(Context context) {
        context.getSharedPreferences("Settings", 0).edit()
                .putBoolean("isSubscribed", false)
                .putBoolean("clOnline", false)
                .putBoolean("clAuto", false)
                .apply();
    }
}
