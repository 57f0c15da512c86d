package api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.notification.NotificationHelper;
import helpers.AppIdHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the licence server. It checks the stored subscription (token and order), sends new
 * store purchases and coin orders. The server answers "1" for a valid licence; any other answer
 * is a refusal, which takes premium away. A server that cannot be reached changes nothing.
 */
public final class SubscriptionApi {
    public static final String SERVER_URL = "https://api4.licence-service.example:61984/licence.php";
    public final Context context;
    public final int apiVersion;

    public SubscriptionApi(Context context, int apiVersion) {
        this.context = context;
        this.apiVersion = apiVersion;
    }

    /** Blocking. Returns false when the server could not be reached, true when it answered. */
    public boolean checkSubscription(int apiVersion, String token, String order) {
        return decide(post(apiVersion, "check", token, order));
    }

    /** Acts on the server's answer to a check or an order; false when there was none. */
    private boolean decide(String answer) {
        if (answer == null) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences("Settings", 0);
        if (answer.equals("1")) {
            settings.edit().putBoolean("isSubscribed", true).apply();
        } else {
            boolean expired = settings.getBoolean("isSubscribed", false);
            AppIdHelper.getInstance(context).resetPremium(context);
            if (expired) {
                new NotificationHelper(context, 0).showSubscriptionNotice(0);
            }
        }
        return true;
    }

    public static boolean checkSubscription(SubscriptionApi api, String token, String order) {
        return api.checkSubscription(api.apiVersion, token, order);
    }

    /** Sends a store purchase on a background thread; only an accepted one turns premium on. */
    public void sendPurchase(String token, String orderId) {
        new Thread(() -> {
            if ("1".equals(post(apiVersion, "purchase", token, orderId))) {
                context.getSharedPreferences("Settings", 0).edit().putBoolean("isSubscribed", true)
                        .putString("token", token).putString("order", orderId).apply();
            }
        }).start();
    }

    /** Sends an order on a background thread; the server's answer decides as a check does. */
    public static void submitOrder(SubscriptionApi api, String token, String orderId) {
        new Thread(() -> api.decide(api.post(api.apiVersion, "order", token, orderId))).start();
    }

    /** The server's answer, "" for a non-200 reply, or null when the server was not reached. */
    String post(int apiVersion, String action, String token, String order) {
        FormBody body = new FormBody.Builder()
                .add("action", action)
                .add("v", String.valueOf(apiVersion))
                .add("app_id", AppIdHelper.getAppId(context))
                .add("token", token)
                .add("order", order)
                .build();
        Request request = new Request.Builder().url(SERVER_URL).post(body).build();
        OkHttpClient client = new OkHttpClient.Builder().build();
        try (Response response = client.newCall(request).execute()) {
            return response.code() == 200 ? response.body().string().trim() : "";
        } catch (IOException e) {
            Log.d("CallFilter", "licence server not reached: " + e);
            return null;
        }
    }
}
