/*
 * Writes the switches of the UnsafeSettings screen. Modes 0 to 3, and any value other than 0 to 5,
 * store the switch state as a boolean in the app's private "Settings" preferences. The keys are
 * compactMode, hideContacts, useMasks and notAsk for modes 0 to 3, and dnsContactsError for the
 * other values. Modes 4 and 5 instead pass the state to the activity's setFirstOption and
 * setSecondOption. Each branch stores exactly the isChecked value; the on and off paths differ
 * only in the literal written.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import callfilter.app.UnsafeSettings;

import kotlin.jvm.internal.Intrinsics;

public final class UnsafeSettingsListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 5 each have their own case; 6 and every other value, negative ones included,
     * reach the default dnsContactsError branch.
     */
    public final int mode;
    public final UnsafeSettings activity;

    public UnsafeSettingsListener(UnsafeSettings activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        UnsafeSettings activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // The editor is used only if the preferences object is non-null; otherwise the
                    // change is dropped without an error.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("compactMode", true);
                    }
                    if (edit != null) {
                        // apply makes the new value visible to readers of this preferences
                        // instance at once and saves it to disk in the background.
                        edit.apply();
                    }
                } else {
                    // Writes false explicitly, so a reader gets false even if it asks with a
                    // default of true.
                    SharedPreferences sharedPreferences2 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit2 = sharedPreferences2 != null ? sharedPreferences2.edit() : null;
                    if (edit2 != null) {
                        edit2.putBoolean("compactMode", false);
                    }
                    if (edit2 != null) {
                        edit2.apply();
                    }
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // hideContacts follows the same write pattern as compactMode, in the same
                    // file.
                    SharedPreferences sharedPreferences3 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit3 = sharedPreferences3 != null ? sharedPreferences3.edit() : null;
                    if (edit3 != null) {
                        edit3.putBoolean("hideContacts", true);
                    }
                    if (edit3 != null) {
                        edit3.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences4 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit4 = sharedPreferences4 != null ? sharedPreferences4.edit() : null;
                    if (edit4 != null) {
                        edit4.putBoolean("hideContacts", false);
                    }
                    if (edit4 != null) {
                        edit4.apply();
                    }
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // useMasks is stored the same way; this listener touches no other key when it
                    // changes.
                    SharedPreferences sharedPreferences5 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit5 = sharedPreferences5 != null ? sharedPreferences5.edit() : null;
                    if (edit5 != null) {
                        edit5.putBoolean("useMasks", true);
                    }
                    if (edit5 != null) {
                        edit5.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences6 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit6 = sharedPreferences6 != null ? sharedPreferences6.edit() : null;
                    if (edit6 != null) {
                        edit6.putBoolean("useMasks", false);
                    }
                    if (edit6 != null) {
                        edit6.apply();
                    }
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // notAsk is stored the same way and, like the others, takes effect only for
                    // code that reads it from "Settings".
                    SharedPreferences sharedPreferences7 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit7 = sharedPreferences7 != null ? sharedPreferences7.edit() : null;
                    if (edit7 != null) {
                        edit7.putBoolean("notAsk", true);
                    }
                    if (edit7 != null) {
                        edit7.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences8 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit8 = sharedPreferences8 != null ? sharedPreferences8.edit() : null;
                    if (edit8 != null) {
                        edit8.putBoolean("notAsk", false);
                    }
                    if (edit8 != null) {
                        edit8.apply();
                    }
                }
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // These two modes keep no preference here; any persistence they have is up to
                    // the activity's setters.
                    activity.setFirstOption(true);
                } else {
                    activity.setFirstOption(false);
                }
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    activity.setSecondOption(true);
                } else {
                    activity.setSecondOption(false);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // Reached for mode 6 and for any value outside 0 to 5, so a listener built
                    // with any other mode writes this key.
                    SharedPreferences sharedPreferences9 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit9 = sharedPreferences9 != null ? sharedPreferences9.edit() : null;
                    if (edit9 != null) {
                        edit9.putBoolean("dnsContactsError", true);
                    }
                    if (edit9 != null) {
                        edit9.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences10 = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit10 = sharedPreferences10 != null ? sharedPreferences10.edit() : null;
                    if (edit10 != null) {
                        edit10.putBoolean("dnsContactsError", false);
                    }
                    if (edit10 != null) {
                        edit10.apply();
                    }
                }
                return;
            }
        }
    }
}
