/*
 * Runnable that fills the status screen with sync info: the given info text, the database-size
 * text, the warning line chosen by color, and a last-sync line built from the dbUpdateDate
 * preference. Every view is looked up through the updater's binding when it runs, and is skipped
 * when absent.
 */
package app.callfilter.core;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

import bindings.FragmentStatusBinding;

public final class SyncStatusRunnable implements Runnable {
    public final DatabaseUpdater updater;
    public final String text;
    public final String textDBsize;
    public final int color;
    public final SharedPreferences prefs;

    public SyncStatusRunnable(DatabaseUpdater updater, String text, String textDBsize, int color, SharedPreferences prefs) {
        this.updater = updater;
        this.text = text;
        this.textDBsize = textDBsize;
        this.color = color;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.updater, "this$0");
        String text = this.text;
        Intrinsics.checkNotNullParameter(text, "$text");
        String textDBsize = this.textDBsize;
        Intrinsics.checkNotNullParameter(textDBsize, "$textDBsize");

        FragmentStatusBinding binding = this.updater.listener;
        android.widget.TextView textView = binding != null ? binding.textInfo : null;

        if (textView != null) {
            textView.setText(this.text);
        }
        android.widget.TextView textView2 = binding != null ? binding.textDbSize : null;
        if (textView2 != null) {
            textView2.setText(this.textDBsize);
        }

        // color is used as a flag. 0 turns the warning text red, and any other value hides the
        // warning; the number itself is never used as a color.
        if (this.color == 0) {
            if (binding != null) {
                TextView loadingView = binding.textWarning;
                if (loadingView != null) {
                    loadingView.setTextColor(Color.RED);
                }
            }
        } else {
            android.widget.TextView textView3 = binding != null ? binding.textWarning : null;
            if (textView3 != null) {
                textView3.setVisibility(View.GONE);
            }
        }
        // The lastSync label is followed by one space and then the stored date.
        StringBuilder append = new StringBuilder().append(this.updater.context.getString(R.string.lastSync)).append(' ');
        SharedPreferences prefs = this.prefs;
        // A missing key gives "0", and missing preferences give null, which appends the Integer 0.
        // Both produce "<lastSync> 0".
        String str = prefs != null ? prefs.getString("dbUpdateDate", "0") : null;
        final String lastSyncText = append.append(str == null ? 0 : str).toString();
        android.widget.TextView textView4 = binding != null ? binding.textLastSync : null;

        if (textView4 != null) {
            textView4.setText(lastSyncText);
        }
    }
}
