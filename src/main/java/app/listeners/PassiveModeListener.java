/*
 * Persists two switches of the passive-mode screen into the app's private "Settings" preferences.
 * Mode 0 stores the switch state under passiveMode, and any other mode stores it under hybridMode.
 * The two keys are written independently, so nothing here turns one off when the other is turned
 * on.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import callfilter.app.PassiveModeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PassiveModeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the key: 0 means passiveMode, and any other value means hybridMode.
     */
    public final int mode;
    public final PassiveModeActivity activity;

    public PassiveModeListener(PassiveModeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        PassiveModeActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // Mode 0 is the private mode, so the file belongs to this app alone; asking
                    // for it on every change is cheap because the platform keeps one instance per
                    // file name.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("Settings", 0);
                    // The null checks only skip the write, and a missing editor leaves the stored
                    // value as it was.
                    SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("passiveMode", true);
                    }
                    if (edit != null) {
                        // apply updates the in-memory value at once and writes to disk in the
                        // background, so a read right after this sees the new value before it
                        // reaches storage.
                        edit.apply();
                    }
                } else {
                    // The off path writes false rather than removing the key, so a later
                    // getBoolean returns false whatever default the reader passes.
                    SharedPreferences sharedPreferences2 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit2 = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
                    if (edit2 != null) {
                        edit2.putBoolean("passiveMode", false);
                    }
                    if (edit2 != null) {
                        edit2.apply();
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // Same pattern as mode 0, but under the hybridMode key, which mode 0 never
                    // touches.
                    SharedPreferences sharedPreferences3 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit3 = sharedPreferences3 != null ? sharedPreferences3.edit() : null;
                    if (edit3 != null) {
                        edit3.putBoolean("hybridMode", true);
                    }
                    if (edit3 != null) {
                        edit3.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences4 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit4 = sharedPreferences4 != null ? sharedPreferences4.edit() : null;
                    if (edit4 != null) {
                        edit4.putBoolean("hybridMode", false);
                    }
                    if (edit4 != null) {
                        edit4.apply();
                    }
                }
                return;
            }
        }
    }
}
