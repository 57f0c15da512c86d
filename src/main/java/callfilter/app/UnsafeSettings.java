package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.listeners.NavClickListener;
import app.listeners.UnsafeSettingsListener;

/**
 * Advanced settings: each switch shows its stored Settings key and stores changes through
 * UnsafeSettingsListener (mode = position in the keys below).
 */
public final class UnsafeSettings extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsafe_settings);
        SharedPreferences prefs = getSharedPreferences("Settings", 0);
        int[] switches = {R.id.switchCompactMode, R.id.switchHideContacts, R.id.switchUseMasks, R.id.switchNotAsk,
                R.id.switchExpectContacts, R.id.switchMuteCalls, R.id.switchDnsContactsError};
        String[] keys = {"compactMode", "hideContacts", "useMasks", "notAsk", "expectContacts", "muteCalls",
                "dnsContactsError"};
        for (int i = 0; i < switches.length; i++) {
            SwitchMaterial item = findViewById(switches[i]);
            item.setChecked(prefs.getBoolean(keys[i], false));
            item.setOnCheckedChangeListener(new UnsafeSettingsListener(this, i));
        }
        findViewById(R.id.buttonCacheManagement).setOnClickListener(new NavClickListener(7, this));
    }

    /** Block every caller who is not in the contacts. */
    public final void setFirstOption(boolean enabled) {
        getSharedPreferences("Settings", 0).edit().putBoolean("expectContacts", enabled).apply();
    }

    /** Silence blocked calls instead of rejecting them (API 29 and later). */
    public final void setSecondOption(boolean enabled) {
        getSharedPreferences("Settings", 0).edit().putBoolean("muteCalls", enabled).apply();
    }
}
