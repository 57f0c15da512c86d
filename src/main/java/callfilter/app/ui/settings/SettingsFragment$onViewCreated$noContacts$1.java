package callfilter.app.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import checks.NullChecks;

import databinding.SettingsBinding;

// Unchecks the contact switches when the contacts permission was not granted.
public final class SettingsFragment$onViewCreated$noContacts$1 extends BroadcastReceiver {
    public final SettingsFragment fragment;

    public SettingsFragment$onViewCreated$noContacts$1(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(intent, "intent");
        SettingsBinding ignoreBinding = this.fragment.binding;
        if (ignoreBinding == null) {
            NullChecks.throwUninitialized("b");
            throw null;
        }
        ignoreBinding.switchIgnoreContacts.setChecked(false);
        SettingsBinding showBinding = this.fragment.binding;
        if (showBinding == null) {
            NullChecks.throwUninitialized("b");
            throw null;
        }
        showBinding.switchShowContacts.setChecked(false);
    }
}
