/*
 * Toggle handler whose kind picks what the toggle controls. Kind 0 copies the switch state into a
 * BackupActivity flag, kind 1 turns online update mode on or off for a DbUpdateSetActivity, and
 * any other kind keeps a Chip's ChipGroup selection in step with the chip. The target is stored as
 * KeyEvent.Callback and cast for each kind, so the kind and the target's real class must match or
 * a ClassCastException is thrown.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.Toast;

import bindings.ActivityDbUpdateSetBinding;
import callfilter.app.BackupActivity;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                BackupActivity activity = (BackupActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only sets the field on the activity; nothing is written to preferences for this
                // kind.
                activity.databasesOnly = isChecked;
                return;
            }
            case 1: {
                DbUpdateSetActivity activity = (DbUpdateSetActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences settings = activity.getApplicationContext().getSharedPreferences("Settings", 0);
                // A missing preferences object counts as not subscribed.
                boolean isSubscribed = settings != null ? settings.getBoolean("isSubscribed", false) : false;
                SharedPreferences.Editor editor = null;
                if (isChecked) {
                    // Turning online mode on is allowed only when isSubscribed is true; otherwise
                    // a toast is shown and the switch is put back off.
                    if (isSubscribed) {
                        // Mode 0 is private. The read above goes through the application context
                        // and this write goes through the activity, but both reach the same
                        // "Settings" file.
                        SharedPreferences prefs = activity.getSharedPreferences("Settings", 0);
                        if (prefs != null) {
                            editor = prefs.edit();
                        }
                        if (editor != null) {
                            editor.putBoolean("onlineMode", true);
                        }
                        if (editor != null) {
                            // apply writes asynchronously: the new value is visible in memory at
                            // once but may not be on disk yet.
                            editor.apply();
                        }
                        return;
                    }
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.db_toast_only_sponsors_error), 0).show();
                    ActivityDbUpdateSetBinding dbUpdateSetBinding = activity.binding;
                    if (dbUpdateSetBinding != null) {
                        // Resets the switch so the UI does not show online mode as on when the
                        // value was never saved.
                        dbUpdateSetBinding.onlineModeSwitch.setChecked(false);
                    } else {
                        // The activity's binding must be set before the switch is used; otherwise
                        // this throws UninitializedPropertyAccessException and the throw below is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("bi");
                        throw null;
                    }
                } else {
                    SharedPreferences prefs = activity.getSharedPreferences("Settings", 0);
                    if (prefs != null) {
                        editor = prefs.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("onlineMode", false);
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                }
                return;
            }
            default: {
                Chip chip = (Chip) this.target;
                android.view.ViewParent internalListener = chip.getParent();
                if (internalListener instanceof ChipGroup) {
                    ChipGroup group = (ChipGroup) internalListener;
                    // Acts only when the group and the chip disagree. Example: chip 7 checked
                    // while the group holds 5 calls check(7); chip 7 unchecked while the group
                    // holds 7 calls clearCheck(); chip 7 unchecked while the group holds 5 does
                    // nothing.
                    if (isChecked ? group.getCheckedChipId() != chip.getId() : group.getCheckedChipId() == chip.getId()) {
                        if (isChecked) group.check(chip.getId()); else group.clearCheck();
                    }
                }
                // The chip's own listener is CompoundButton's: it is this callback or is called by the chip itself.
                return;
            }
        }
    }
}
