package billing;

import android.content.Context;

/**
 * Placeholder (issue 10 owns this class): the subscription check with the licence server. Here it
 * asks nothing, so a stored subscription stays as it is.
 */
public final class SubscriptionApi {
    public final Context context;

    public SubscriptionApi(Context context, int kind) {
        this.context = context;
    }

    public static void checkSubscription(SubscriptionApi api, String token, String order) {
    }
}
