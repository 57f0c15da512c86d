/*
 * Handles clicks on the settings screen, with the action id given at construction choosing what a
 * click does. Most ids open another activity through the fragment. Others store a preference,
 * reschedule the background update job, or hand a mail or web link to an app picked by the system.
 * The fragment supplies the context, strings and view binding, and for id 12 its isDisabled state
 * chooses between two paths.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import callfilter.app.BackupActivity;
import callfilter.app.BlackList;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.DisableSecurityActivity;
import callfilter.app.HelpUsActivity;
import callfilter.app.PassiveModeActivity;
import callfilter.app.PblActivity;
import callfilter.app.R;
import callfilter.app.SubscriptionManagerActivity;
import callfilter.app.UnsafeSettings;
import callfilter.app.ui.settings.SettingsFragment;

import app.work.AutoUpdateScheduler;

/**
 * onClick callbacks for settings fragment UI
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any id outside 0 to 13 opens the forum link.
     */
    public final int actionId;
    public final SettingsFragment fragment;
    public SettingsClickListener(SettingsFragment fragment
            , int actionId){
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId){
            case 0: {
                Intent intent;
                // Ids 0 and 9 open the same list screen and differ only in the "type" extra, 1
                // here and 2 below.
                intent = new Intent(fragment.getContext(), BlackList.class);
                Bundle bn = new Bundle();
                bn.putInt("type", 1);
                intent.putExtras(bn);
                fragment.startActivity(intent);
                break;
            }
            case 1: {
                // Ids 1 and 2 open the same screen, as do ids 5 and 11.
                fragment.startActivity(new Intent(fragment.getContext(), HelpUsActivity.class));
                break;
            }
            case 2: {
                fragment.startActivity(new Intent(fragment.getContext(), HelpUsActivity.class));
                break;
            }
            case 3: {
                fragment.startActivity(new Intent(fragment.getContext(), BackupActivity.class));
                break;
            }
            case 4: {
                fragment.startActivity(new Intent(fragment.getContext(), DbUpdateSetActivity.class));
                break;
            }
            case 5: {
                fragment.startActivity(new Intent(fragment.getContext(), PblActivity.class));
                break;
            }
            case 6: {
                fragment.startActivity(new Intent(fragment.getContext(), PassiveModeActivity.class));
                break;
            }
            case 7: {
                fragment.startActivity(new Intent(fragment.getContext(), SubscriptionManagerActivity.class));
                break;
            }
            case 8: {
                Intent intent;
                Intent chooser;
                // The subject is prefilled and the body left empty, and the chooser lets the user
                // pick which mail app handles it.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@vendor.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Android] Example App support request");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                chooser = Intent.createChooser(intent, "");
                fragment.startActivity(chooser);
                break;
            }
            case 9: {
                Intent  intent;
                intent = new Intent(fragment.getContext(), BlackList.class);
                Bundle bn = new Bundle();
                bn.putInt("type", 2);
                intent.putExtras(bn);
                fragment.startActivity(intent);
                break;
            }
            case 10: {
                // One hour in milliseconds, 3,600,000, which fits in an int.
                final long HOUR_BASE_MILLIS = 3600 * 1000;
                int updateTime;
                long delay;
                SharedPreferences preferences;
                AutoUpdateScheduler autoUpdateScheduler = new AutoUpdateScheduler(0);
                SharedPreferences prefs;
                // The button is disabled here, and nothing in this branch enables it again.
                fragment.binding.clearCacheButton.setEnabled(false);

                updateTime = 1;
                preferences = fragment.getContext() != null ? fragment.getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE) : null;
                prefs = fragment.getContext() != null ? fragment.getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE) : null;
                // Subscribers get their saved interval, which defaults to 1 hour. Everyone else
                // gets 6 hours, and so does any call made without a context.
                if (prefs != null && prefs.getBoolean("isSubscribed", false)) {
                    updateTime = preferences != null ? preferences.getInt("updateTime", 1) : 1;
                }else{
                    updateTime = 6;
                }

                // updateTime is widened to long before the multiply, so 6 hours gives 21,600,000
                // ms and large hour counts cannot overflow an int.
                delay = updateTime * HOUR_BASE_MILLIS;
                // The existing job is cancelled and a new one is scheduled with this delay.
                // requireContext throws IllegalStateException if the fragment is detached.
                autoUpdateScheduler.cancelJob(fragment.requireContext());
                autoUpdateScheduler.schedule(fragment.requireContext(), delay);
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.sSettingsCacheCleared), Toast.LENGTH_SHORT).show();
                break;
            }
            case 11: {
                fragment.startActivity(new Intent(fragment.getContext(), PblActivity.class));
                break;
            }
            case 12: {
                long disabled;
                // While protection is disabled, a click re-enables it by storing 0 under "disable"
                // and resetting the button label. Otherwise it starts the disable-security screen.
                // Without a context nothing is written, but the label and toast still change.
                if (fragment.isDisabled()) {
                    SharedPreferences preferences = fragment.getContext() != null ? fragment.getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE) : null;
                    SharedPreferences.Editor pEditor = preferences != null ? preferences.edit() : null;
                    if (pEditor != null) {
                        disabled = 0L;
                        pEditor.putLong("disable", disabled);
                    }
                    if (pEditor != null) {
                        // apply saves the edit in the background without blocking the click
                        // handler.
                        pEditor.apply();
                    }
                    fragment.binding.disableSecurityButton.setText(fragment.getString(R.string.sSettingsDisableSec));
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.sSettingsSecEnabledToast), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.startActivity(new Intent(fragment.getContext(), DisableSecurityActivity.class));
                }
                break;
            }
            case 13: {
                fragment.startActivity(new Intent(fragment.getContext(), UnsafeSettings.class));
                break;
            }
            default: {
                Intent internetIntent;
                internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.forum_link)));
                // The browser is started from the clicked view's context, not from the fragment.
                v.getContext().startActivity(internetIntent);
                break;
            }
        }
    }
}
