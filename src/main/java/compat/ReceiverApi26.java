/*
 * Forwards receiver registration with a flags argument to Context unchanged, for API 26 to 32.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Receiver registration on API 26 to 32, where Context takes a flags argument.
 */
public final class ReceiverApi26 {
    private ReceiverApi26() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler, int flags) {
        // Returns the first matching sticky broadcast, or null when there is none.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
