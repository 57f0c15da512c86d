/*
 * Clears both contact switches of a settings fragment's view binding when a broadcast arrives. The
 * receiver holds its fragment and reads that fragment's binding on each broadcast, so it must only
 * receive while the binding is set.
 */
package callfilter.app.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import databinding.SettingsBinding;

// Unchecks the contact switches when the contacts permission was not granted.
public final class NoContactsReceiver extends BroadcastReceiver {
    public final SettingsFragment fragment;

    public NoContactsReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A null binding ends in UninitializedPropertyAccessException and neither switch changes,
        // as happens before the fragment's views exist.
        SettingsBinding ignoreBinding = this.fragment.binding;
        if (ignoreBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ignoreBinding.switchIgnoreContacts.setChecked(false);
        SettingsBinding showBinding = this.fragment.binding;
        if (showBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        showBinding.switchShowContacts.setChecked(false);
    }
}
