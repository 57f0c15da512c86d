package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Placeholder for issue 8: the app's install id, made once and kept in Settings. */
public final class AppIdHelper {
    private AppIdHelper() {
    }

    public static String getAppId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String id = prefs.getString("appId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("appId", id).apply();
        }
        return id;
    }
}
