/*
 * Click handler shared by several buttons of the ask screen, where the action code fixed at
 * construction picks the behaviour. Codes 0 and 2 open the negative and positive review screens.
 * Code 1 calls addToBlacklist with the phone number from the launching intent, shows a toast and
 * finishes the screen. Code 3 starts addBWActivity with that number and type 2. Any other code
 * opens the main screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import callfilter.app.AskActivity;
import callfilter.app.MainActivity;
import callfilter.app.R;
import callfilter.app.addReview_negative;
import callfilter.app.addReview_positive;
import callfilter.app.ui.bwlist.addBWActivity;

import app.calls.BwDatabase;
import app.calls.BwEntry;

import kotlin.jvm.internal.Intrinsics;

public final class AskClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 3 falls to the default branch.
     */
    public final int action;

    public final AskActivity activity;

    public AskClickListener(
            final AskActivity activity, final int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0: {
                final AskActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openScreen(new addReview_negative());
                return;
            }
            case 1: {
                final AskActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                final BwDatabase roomHelper = new BwDatabase(applicationContext);
                // Defaults to empty, so a missing intent or a missing phone extra still gives a
                // non-null number for the entry.
                String phoneNumber2 = "";
                final Intent intent = activity.getIntent();
                if (intent != null) {
                    final String str3 = intent.getStringExtra("phone");
                    if (str3 != null) {
                        phoneNumber2 = str3;
                    }
                }

                final Context applicationContext1 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext1, "applicationContext");
                // The application context is used here, as with the database helper above, rather
                // than the activity itself.
                roomHelper.addToBlacklist(new BwEntry(1, phoneNumber2, "", null), applicationContext1);
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sAskAddedBwToast), Toast.LENGTH_SHORT).show();
                // The toast is shown before finish, so it stays visible after the screen closes.
                activity.finish();
                return;
            }
            case 2: {
                final AskActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openScreen(new addReview_positive());
                return;
            }
            case 3: {
                final AskActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                new addBWActivity();
                // The phone extra is read directly; if it is absent, null is forwarded as the
                // phone extra.
                final String phone = activity.getIntent().getStringExtra("phone");
                final Intent wlActivity = new Intent(activity, addBWActivity.class);
                wlActivity.putExtra("phone", phone);
                wlActivity.putExtra("type", 2);
                activity.startActivity(wlActivity);
                return;
            }
            default: {
                final AskActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openScreen(new MainActivity());
                return;
            }
        }
    }
}
