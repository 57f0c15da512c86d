/*
 * Forwards a switch toggle on the settings screen to one setter of the settings fragment, passing
 * the new checked state through unchanged. The setter is chosen by the id given at construction.
 */
package app.settings;

import android.widget.CompoundButton;

import callfilter.app.ui.settings.SettingsFragment;

/**
 * onChecked callbacks for settings UI
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int changeId;
    public final SettingsFragment fragment;
    public SettingsCheckedListener(SettingsFragment fragment
            , int changeId){
        this.changeId = changeId;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids 0, 1 and 2 select setShowContacts, setNotifyIfBlocking and setBlockHidden. Every
        // other id, negative ones included, falls to setIgnoreContacts. Each branch passes true
        // exactly when isChecked is true.
        switch (changeId){
            case 0: {
                if (isChecked) {
                    fragment.setShowContacts(true);
                } else {
                    fragment.setShowContacts(false);
                }
                break;
            }
            case 1: {
                if (isChecked) {
                    fragment.setNotifyIfBlocking(true);
                } else {
                    fragment.setNotifyIfBlocking(false);
                }
                break;
            }
            case 2: {
                if (isChecked) {
                    fragment.setBlockHidden(true);
                } else {
                    fragment.setBlockHidden(false);
                }
                break;
            }
            default: {
                if (isChecked) {
                    fragment.setIgnoreContacts(true);
                } else {
                    fragment.setIgnoreContacts(false);
                }
                break;
            }
        }
    }
}
