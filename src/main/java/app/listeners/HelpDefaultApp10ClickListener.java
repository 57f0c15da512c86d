/*
 * Click handler for HelpDefaultApp10. Action 0 opens the privacy policy URL from resources. Any
 * other action records the user's agreement in the "agreement" preferences and closes the screen
 * with an OK result.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.HelpDefaultApp10;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class HelpDefaultApp10ClickListener implements View.OnClickListener {
    public final int action;
    public final HelpDefaultApp10 activity;

    public HelpDefaultApp10ClickListener(HelpDefaultApp10 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HelpDefaultApp10 helpDefaultApp10 = this.activity;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(helpDefaultApp10, "this$0");
                helpDefaultApp10.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(helpDefaultApp10.getString(R.string.sHelpPrivacyUrl))));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(helpDefaultApp10, "this$0");
                SharedPreferences agreement = helpDefaultApp10.getSharedPreferences("agreement", 0);
                SharedPreferences.Editor edit = agreement != null ? agreement.edit() : null;
                if (edit != null) {
                    // isAgreed is written only if the preferences file opened; the result is
                    // returned either way.
                    edit.putBoolean("isAgreed", true);
                }
                if (edit != null) {
                    edit.apply();
                }
                Intent intent = new Intent();
                intent.putExtra("result", "ok");
                // -1 is RESULT_OK, and the caller receives the extra "result" set to "ok".
                helpDefaultApp10.setResult(-1, intent);
                // finish comes after setResult so that the result reaches the caller.
                helpDefaultApp10.finish();
                return;
            }
        }
    }
}
