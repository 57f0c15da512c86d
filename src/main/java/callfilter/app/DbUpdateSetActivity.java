/*
 * Builds the update settings screen by hand through ActivityDbUpdateSetBinding, shows the
 * online-mode switch from the stored settings and wires the buttons. The purchase button gets an
 * ActionClickListener that holds the subscription manager from AppIdHelper. onBillingFlowStarted
 * and onBillingFlowFailed disable and re-enable that button around a purchase attempt.
 */
package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.listeners.ActionClickListener;
import app.listeners.CheckedChangeListener;
import app.listeners.DbUpdateClickListener;
import bindings.ActivityDbUpdateSetBinding;
import helpers.AppIdHelper;

/**
 * Update settings: online mode (numbers looked up on the server at each call, with a
 * subscription), the help and shop links, and the subscription purchase.
 */
public final class DbUpdateSetActivity extends AppCompatActivity {
    public ActivityDbUpdateSetBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_db_update_set, null, false);
        binding = new ActivityDbUpdateSetBinding((ScrollView) view,
                (SwitchMaterial) view.findViewById(R.id.onlineModeSwitch),
                (Button) view.findViewById(R.id.helpButton),
                (Button) view.findViewById(R.id.coinButton),
                (Button) view.findViewById(R.id.shopButton),
                (Button) view.findViewById(R.id.purchaseButton));
        setContentView(view);

        SharedPreferences settings = getSharedPreferences("Settings", 0);
        // The switch is on only when the user is subscribed and onlineMode is not false.
        // onlineMode defaults to true, so a new subscriber sees it on; with isSubscribed false it
        // is off whatever onlineMode holds.
        binding.onlineModeSwitch.setChecked(settings.getBoolean("isSubscribed", false) && settings.getBoolean("onlineMode", true));
        // The listener is attached after setChecked, so showing the stored state does not fire it.
        binding.onlineModeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        binding.helpButton.setOnClickListener(new DbUpdateClickListener(this, 0));
        binding.coinButton.setOnClickListener(new DbUpdateClickListener(this, 1));
        binding.shopButton.setOnClickListener(new DbUpdateClickListener(this, 2));
        binding.purchaseButton.setOnClickListener(new ActionClickListener(AppIdHelper.getSubscriptionManager(this), 1, this));
    }

    /** The store's purchase sheet is up: no second purchase from here meanwhile. */
    public final void onBillingFlowStarted() {
        binding.purchaseButton.setEnabled(false);
    }

    public final void onBillingFlowFailed() {
        binding.purchaseButton.setEnabled(true);
    }
}
