/*
 * Handles the three switches on the list screen. Modes 0 and 1 turn the activity's mode one and
 * mode two on only when the isSubscribed preference is true. Otherwise they show a short toast and
 * flip the matching switch back off. Turning either mode off needs no check. Any other mode stores
 * the switch state under clOffline in the "Settings" preferences.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import callfilter.app.PblActivity;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

import bindings.ActivityPblBinding;

public final class PblToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Used only through its setters, its string lookups and its binding field.
     */
    public final PblActivity activity;

    public PblToggleListener(PblActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        PblActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("Settings", 0);
                // Read from the application context under the same file name as the activity's own
                // preferences, so it is the same store; a missing key or missing preferences count
                // as not subscribed.
                boolean z = sharedPreferences != null ? sharedPreferences.getBoolean("isSubscribed", false) : false;
                if (isChecked) {
                    if (z) {
                        activity.setModeOne(true);
                    } else {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.db_toast_only_sponsors_error), 0).show();
                        ActivityPblBinding pblBinding = activity.binding;
                        if (pblBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        // If this listener is the one attached to modeOneSwitch, unchecking the
                        // switch here calls onCheckedChanged again with isChecked false, which
                        // then runs setModeOne(false).
                        pblBinding.modeOneSwitch.setChecked(false);
                    }
                } else {
                    // Switching off skips the subscription check, so it always reaches the
                    // activity.
                    activity.setModeOne(false);
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences2 = activity.getApplicationContext().getSharedPreferences("Settings", 0);
                boolean z2 = sharedPreferences2 != null ? sharedPreferences2.getBoolean("isSubscribed", false) : false;
                if (isChecked) {
                    if (z2) {
                        // Same gate as mode 0, but for modeTwoSwitch and setModeTwo.
                        activity.setModeTwo(true);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.db_toast_only_sponsors_error), 0).show();
                        ActivityPblBinding pblBinding2 = activity.binding;
                        if (pblBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        pblBinding2.modeTwoSwitch.setChecked(false);
                    }
                } else {
                    activity.setModeTwo(false);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences3 = activity.getSharedPreferences("Settings", 0);
                SharedPreferences.Editor edit = sharedPreferences3 != null ? sharedPreferences3.edit() : null;
                if (edit != null) {
                    // The checked state is stored as it is; PblClickListener also writes false
                    // here when the list name is empty.
                    edit.putBoolean("clOffline", isChecked);
                }
                if (edit != null) {
                    edit.apply();
                }
                return;
            }
        }
    }
}
