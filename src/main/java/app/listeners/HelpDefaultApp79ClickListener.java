/*
 * Click handler for HelpDefaultApp79. Action 0 shows the privacy policy page from resources. Any
 * other action saves isAgreed as true in the "agreement" preferences, returns RESULT_OK with
 * result=ok, and finishes.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.HelpDefaultApp79;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class HelpDefaultApp79ClickListener implements View.OnClickListener {
    public final int action;
    public final HelpDefaultApp79 activity;

    public HelpDefaultApp79ClickListener(HelpDefaultApp79 helpDefaultApp79, int action) {
        this.action = action;
        this.activity = helpDefaultApp79;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                HelpDefaultApp79 activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.sHelpPrivacyUrl))));
                return;
            }
            default: {
                HelpDefaultApp79 activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences agreement = activity.getSharedPreferences("agreement", 0);
                // With no preferences object the edit is skipped, and the screen still closes as
                // agreed.
                SharedPreferences.Editor edit = agreement != null ? agreement.edit() : null;
                if (edit != null) {
                    edit.putBoolean("isAgreed", true);
                }
                if (edit != null) {
                    // apply saves in the background, so the flag can be read in memory before the
                    // disk write completes.
                    edit.apply();
                }
                Intent intent = new Intent();
                intent.putExtra("result", "ok");
                // setResult must come before finish, or the caller would not receive this result.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
        }
    }
}
