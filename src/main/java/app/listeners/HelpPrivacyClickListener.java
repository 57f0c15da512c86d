/*
 * Click handler for HelpPrivacy. Actions 0 and 1 open the privacy and rules URLs from resources in
 * a browser. Any other action moves on to the default-app help screen that fits the running
 * Android version, then closes this screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import callfilter.app.HelpDefaultApp10;
import callfilter.app.HelpDefaultApp79;
import callfilter.app.HelpPrivacy;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class HelpPrivacyClickListener implements View.OnClickListener {
    public final int action;
    public final HelpPrivacy activity;

    public HelpPrivacyClickListener(HelpPrivacy helpPrivacy, int action) {
        this.action = action;
        this.activity = helpPrivacy;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                HelpPrivacy activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.sHelpPrivacyUrl))));
                return;
            }
            case 1: {
                HelpPrivacy activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.sHelpRulesUrl))));
                return;
            }
            default: {
                HelpPrivacy activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Q is API 29. Older systems get HelpDefaultApp79, and API 29 or later gets
                // HelpDefaultApp10.
                activity.startActivity(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new Intent(activity, HelpDefaultApp79.class) : new Intent(activity, HelpDefaultApp10.class));
                // Finishing removes this screen from the back stack, so pressing back on the next
                // screen does not return here.
                activity.finish();
                return;
            }
        }
    }
}
