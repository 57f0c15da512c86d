package com.google.android.gms.internal.play_billing;

/**
 * The app's "database update running" flag, shared by the status screen, the auto-update job and
 * DatabaseUpdater. The short class name is the one the code uses.
 */
public final class y_2 {
    public static volatile boolean a;

    private y_2() {
    }
}
