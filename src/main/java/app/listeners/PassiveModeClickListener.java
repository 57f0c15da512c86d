/*
 * Handles taps on the passive-mode screen, choosing by the mode fixed at construction. Mode 0
 * opens a help page from a string resource in whatever app handles a VIEW intent. Any other mode
 * walks the user through granting overlay drawing and READ_PHONE_STATE, then asks the activity to
 * refresh its permission status.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import callfilter.app.PassiveModeActivity;
import callfilter.app.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import app.permissions.PermissionRequester;

public final class PassiveModeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the help link, and every other value is the permission
     * flow.
     */
    public final int mode;
    public final PassiveModeActivity activity;

    public PassiveModeClickListener(PassiveModeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        PassiveModeActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Throws if activity is null, before any Android call uses it.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.db_help_link))));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!Settings.canDrawOverlays(activity)) {
                    // setIntent replaces the activity's own intent, so getIntent returns this
                    // settings intent from now on instead of the intent that started the activity.
                    activity.setIntent(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())));
                    activity.startActivityForResult(activity.getIntent(), 68);
                }
                // Checked whatever the overlay result was, so one tap can start both the overlay
                // screen and the phone-state request.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != 0) {
                    if (activity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
                        PermissionRequester.request(activity, new String[]{"android.permission.READ_PHONE_STATE"}, 67);
                    } else {
                        PermissionRequester.request(activity, new String[]{"android.permission.READ_PHONE_STATE"}, 67);
                    }
                }
                if (Settings.canDrawOverlays(activity) && ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == 0) {
                }
                // Runs as soon as the requests are started, not after the user answers them,
                // because startActivityForResult returns at once.
                activity.updatePermissionStatus();
                return;
            }
        }
    }
}
