/*
 * Runnable that writes an update-failure message to the status screen. Mode 0 shows the
 * sStatusErrorWhileUpdatinf string; any other mode shows the no_internet string and turns the
 * update button back on. The screen's binding is read each time it runs, and a null binding leaves
 * every view untouched.
 */
package app.callfilter.core;

import android.view.View;
import android.widget.TextView;

import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

import bindings.FragmentStatusBinding;

public final class StatusUpdateRunnable implements Runnable {
    public final int mode;
    public final DatabaseUpdater screen;

    public StatusUpdateRunnable(DatabaseUpdater screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.screen, "this$0");
                // Read when the runnable runs, not when it is posted, so a binding cleared in
                // between leaves the views untouched.
                FragmentStatusBinding binding = this.screen.listener;
                TextView textView = binding != null ? binding.textStatus : null;

                if (textView != null) {
                    textView.setText(this.screen.context.getString(R.string.sStatusErrorWhileUpdatinf));
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.screen, "this$0");
                FragmentStatusBinding binding = this.screen.listener;
                TextView textView = binding != null ? binding.textStatus : null;

                if (textView != null) {
                    textView.setText(this.screen.context.getString(R.string.no_internet));
                }
                // Both enabled and clickable are set, so the button accepts presses again.
                View updateButton = binding != null ? binding.updateButton : null;
                if (updateButton != null) {
                    updateButton.setEnabled(true);
                }
                if (updateButton != null) {
                    updateButton.setClickable(true);
                }
                return;
            }
        }
    }
}
