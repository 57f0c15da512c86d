/*
 * Click handler for DbUpdateSetActivity. Action 0 opens the help link from resources in a browser,
 * and action 1 opens CoinActivity. Any other action opens the shop page, with this install's app
 * id appended as the app_id query value.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import callfilter.app.CoinActivity;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;
import helpers.AppIdHelper;

public final class DbUpdateClickListener implements View.OnClickListener {
    public final int action;
    public final DbUpdateSetActivity activity;

    public DbUpdateClickListener(DbUpdateSetActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DbUpdateSetActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.db_help_link))));
                return;
            }
            case 1: {
                DbUpdateSetActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity.getApplicationContext(), CoinActivity.class));
                return;
            }
            default: {
                DbUpdateSetActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // concat appends the id exactly as AppIdHelper returns it; it is not URL-encoded.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.example/magazin?app_id=".concat(AppIdHelper.getAppId(activity))));
                // The shop page is started from the clicked view's context rather than from the
                // stored activity.
                view.getContext().startActivity(intent);
                return;
            }
        }
    }
}
