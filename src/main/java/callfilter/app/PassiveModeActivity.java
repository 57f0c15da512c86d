/*
 * Builds a settings screen that shows two stored flags as switches and reports two permission
 * states. onCreate reads passiveMode and hybridMode from the "Settings" preferences and sets each
 * switch before attaching its listener, so restoring the saved state does not pass through
 * PassiveModeListener. The help and permission buttons go to PassiveModeClickListener with modes 0
 * and 1. onResume refreshes the permission text each time the screen comes back, so a grant made
 * in system settings shows on return.
 */
package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.listeners.PassiveModeClickListener;
import app.listeners.PassiveModeListener;

/**
 * Passive and hybrid mode switches, a help link and the overlay / phone-state permission button.
 */
public final class PassiveModeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passive_mode);
        SharedPreferences prefs = getSharedPreferences("Settings", 0);
        SwitchMaterial passive = findViewById(R.id.switchPassiveMode);
        passive.setChecked(prefs.getBoolean("passiveMode", false));
        passive.setOnCheckedChangeListener(new PassiveModeListener(this, 0));
        SwitchMaterial hybrid = findViewById(R.id.switchHybridMode);
        hybrid.setChecked(prefs.getBoolean("hybridMode", false));
        hybrid.setOnCheckedChangeListener(new PassiveModeListener(this, 1));
        findViewById(R.id.buttonPassiveHelp).setOnClickListener(new PassiveModeClickListener(this, 0));
        findViewById(R.id.buttonPassivePermissions).setOnClickListener(new PassiveModeClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePermissionStatus();
    }

    /** Shows whether the overlay and phone-state permissions are granted. */
    public final void updatePermissionStatus() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. The overlay permission is read with
        // Settings.canDrawOverlays instead, and each answer fills one placeholder of pas_granted
        // as pas_yes or pas_no.
        boolean phoneState = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0;
        ((TextView) findViewById(R.id.textPermissionStatus)).setText(getString(R.string.pas_granted,
                getString(Settings.canDrawOverlays(this) ? R.string.pas_yes : R.string.pas_no),
                getString(phoneState ? R.string.pas_yes : R.string.pas_no)));
    }
}
