package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Stand-in for Play Billing's internal logger (not rebuilt): e() logs a warning. */
public final class m_2 {
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
