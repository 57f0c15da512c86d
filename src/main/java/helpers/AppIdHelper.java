package helpers;

import android.content.Context;

import app.callfilter.core.SubscriptionManager;

import java.util.UUID;

/** Placeholder for issue 8's AppIdHelper: only the members issue 10 calls. */
public final class AppIdHelper {
    private static AppIdHelper instance;

    public static AppIdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppIdHelper();
        }
        return instance;
    }

    public static String getAppId(Context context) {
        android.content.SharedPreferences settings = context.getSharedPreferences("Settings", 0);
        String appId = settings.getString("appId", null);
        if (appId == null) {
            appId = UUID.randomUUID().toString();
            settings.edit().putString("appId", appId).apply();
        }
        return appId;
    }

    public static SubscriptionManager getSubscriptionManager(Context context) {
        if (SubscriptionManager.instance == null) {
            SubscriptionManager.instance = new SubscriptionManager(context);
        }
        return SubscriptionManager.instance;
    }

    public void resetPremium(Context context) {
        context.getSharedPreferences("Settings", 0).edit().putBoolean("isSubscribed", false).apply();
    }
}
