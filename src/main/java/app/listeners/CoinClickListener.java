/*
 * Handles the buttons of CoinActivity. Action 0 opens the publisher's listing in a store app, and
 * action 1 opens a mail chooser for activation support. Any other action checks the order id typed
 * into the binding, stores it as an active subscription in the "Settings" preferences, submits it
 * through SubscriptionApi, and shows the outcome in the status text and in a toast.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bindings.CoinBinding;
import callfilter.app.CoinActivity;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;
import api.SubscriptionApi;

public final class CoinClickListener implements View.OnClickListener {
    public final int action;
    public final CoinActivity activity;

    public CoinClickListener(CoinActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                final CoinActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                try {
                    // The market: scheme needs a store app. When none handles it, startActivity
                    // throws ActivityNotFoundException and the catch opens the same search as a
                    // web page.
                    Uri marketUri = Uri.parse("market://search?q=pub:SampleStudio");
                    Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Uri webUri = Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio");
                    Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
                    activity.startActivity(webIntent);
                }
                return;
            }
            case 1: {
                CoinActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                Uri mailUri = Uri.parse("mailto:support@mail.example");
                // SENDTO with a mailto: URI limits the chooser to mail apps; the subject is preset
                // and the body is left empty.
                Intent mailIntent = new Intent("android.intent.action.SENDTO", mailUri);
                mailIntent.putExtra("android.intent.extra.SUBJECT", "[Android] Coin activation issue");
                mailIntent.putExtra("android.intent.extra.TEXT", "");
                activity.startActivity(Intent.createChooser(mailIntent, ""));
                return;
            }
            default: {
                final CoinActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CoinBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The text is read exactly as typed. It is not trimmed, so a leading space shifts
                // every position checked below.
                String orderId = ((EditText) binding.orderIdInput).getText().toString();
                // Requiring more than 22 characters keeps every substring below in range, the last
                // of which reads index 18. Input of 22 characters or fewer goes straight to the
                // not-valid message.
                if (orderId.length() > 22) {
                    String substr1 = orderId.substring(0, 4);
                    Intrinsics.checkNotNullExpressionValue(substr1, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String substr2 = orderId.substring(8, 9);
                    Intrinsics.checkNotNullExpressionValue(substr2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String substr3 = orderId.substring(13, 14);
                    Intrinsics.checkNotNullExpressionValue(substr3, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String substr4 = orderId.substring(18, 19);
                    Intrinsics.checkNotNullExpressionValue(substr4, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    // Accepts ids with a "GPA." prefix and dashes at fixed positions
                    if (Intrinsics.areEqual(substr1, "GPA.") & Intrinsics.areEqual(substr2, substr3) & Intrinsics.areEqual(substr3, substr4) & Intrinsics.areEqual(substr4, "-")) {
                        Context appContext = activity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                        SubscriptionApi api = new SubscriptionApi(appContext, 2);
                        SharedPreferences sp = api.context.getSharedPreferences("Settings", 0);
                        final SharedPreferences.Editor editor;
                        // If the preferences object is null, editor stays null and every write
                        // below is skipped, but the order is still submitted.
                        if (sp != null) {
                            editor = sp.edit();
                        } else {
                            editor = null;
                        }
                        if (editor != null) {
                            // Marks the user as subscribed, sets the token to coin, and keeps the
                            // id under both the coinOrder and order keys before a single apply.
                            editor.putBoolean("isSubscribed", true);
                        }
                        if (editor != null) {
                            editor.putString("token", "coin");
                        }
                        if (editor != null) {
                            editor.putString("coinOrder", orderId);
                        }
                        if (editor != null) {
                            editor.putString("order", orderId);
                        }
                        if (editor != null) {
                            editor.apply();
                        }
                        // Runs after the local save, so the subscription flag is already set in
                        // memory before the submit starts.
                        SubscriptionApi.submitOrder(api, "coin", orderId);
                        CoinBinding resultBinding = activity.binding;
                        // The binding is read again here and must still be set.
                        if (resultBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) resultBinding.statusText).setText(activity.getString(R.string.coin_id_enteres_and_saved));
                        Toast.makeText(
                                activity.getApplicationContext(),
                                activity.getString(R.string.coin_id_enteres_and_saved),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                } else {
                    // Reached only for input of 22 characters or fewer.
                    CoinBinding resultBinding = activity.binding;
                    if (resultBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((TextView) resultBinding.statusText).setText(activity.getString(R.string.coin_order_id_is_not_valid));
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getString(R.string.coin_order_id_is_not_valid),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
        }
    }
}
