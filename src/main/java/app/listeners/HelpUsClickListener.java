/*
 * Click handler for HelpUsActivity's six buttons. They open the subscription manager and
 * subscription info screens, the shop page tagged with the app id, the app's store page for
 * rating, a plain-text share of the store link, and the publisher's other apps. The store links
 * first try the market: scheme and fall back to the web store page when no app handles it, which
 * shows up as an ActivityNotFoundException.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import callfilter.app.HelpUsActivity;
import callfilter.app.SubscriptionInfoActivity;
import callfilter.app.SubscriptionManagerActivity;

import kotlin.jvm.internal.Intrinsics;
import helpers.AppIdHelper;

public final class HelpUsClickListener implements View.OnClickListener {
    public final int action;
    public final HelpUsActivity activity;

    public HelpUsClickListener(HelpUsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                HelpUsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent managerIntent = new Intent(activity, SubscriptionManagerActivity.class);
                activity.startActivity(managerIntent);
                return;
            }
            case 1: {
                HelpUsActivity ctx = this.activity;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                String appId = AppIdHelper.getAppId(ctx);
                // The app id is appended unencoded as the app_id value.
                Uri shopUri = Uri.parse("https://shop.example/magazin?app_id=".concat(appId));
                Intent shopIntent = new Intent("android.intent.action.VIEW", shopUri);
                // The browser is started from the clicked view's context.
                view.getContext().startActivity(shopIntent);
                return;
            }
            case 2: {
                HelpUsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri marketUri = Uri.parse("market://details?id=callfilter.app");
                Intrinsics.checkNotNullExpressionValue(marketUri, "parse(\"market://details?id=callfilter.app\")");
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                // NO_HISTORY drops the store screen once the user leaves it. NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own instead of on top of this activity's
                // task.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // The fallback intent carries none of the flags above and opens the same app
                    // page on the web.
                    activity.startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=callfilter.app"))
                    );
                }
                return;
            }
            case 3: {
                HelpUsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=callfilter.app");
                shareIntent.setType("text/plain");
                // Started without createChooser, so the system's normal resolution picks the share
                // target.
                activity.startActivity(shareIntent);
                return;
            }
            case 4: {
                HelpUsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                try {
                    // Same fallback pattern as action 2, used here for the publisher search.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:SampleStudio")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio")));
                }
                return;
            }
            default: {
                HelpUsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent infoIntent = new Intent(activity, SubscriptionInfoActivity.class);
                // Any action code above 4 opens the subscription info screen.
                activity.startActivity(infoIntent);
                return;
            }
        }
    }
}
