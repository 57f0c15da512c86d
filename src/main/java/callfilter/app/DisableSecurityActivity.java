package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DisableSecurityClickListener;

/**
 * Turns protection off for a chosen time: 1, 3, 8, 24 or 48 hours.
 */
public final class DisableSecurityActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_security);
        int[] buttons = {R.id.buttonDisable1, R.id.buttonDisable3, R.id.buttonDisable8, R.id.buttonDisable24,
                R.id.buttonDisable48};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new DisableSecurityClickListener(this, i));
        }
    }

    /** Stores "disable" as the time protection comes back on (now + ms) and closes the screen. */
    public final void disableFor(long ms) {
        SharedPreferences.Editor editor = getSharedPreferences("Settings", 0).edit();
        editor.putLong("disable", System.currentTimeMillis() + ms);
        editor.apply();
        finish();
    }
}
