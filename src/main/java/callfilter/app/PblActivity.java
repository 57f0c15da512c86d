package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.listeners.PblClickListener;
import app.listeners.PblToggleListener;
import app.listeners.ReloadLambdaKt;
import bindings.ActivityPblBinding;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import lookup.OfflineLookup;
import search.SearchCoroutine;

/**
 * Cloud lists: the user applies a shared block list by its name. Mode one looks numbers up in the
 * list online, mode two refreshes it with the auto-update job (both need a subscription), and the
 * offline switch lets the screening use the list stored on the device.
 */
public final class PblActivity extends AppCompatActivity {
    public static int id;
    public ActivityPblBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_pbl, null, false);
        binding = new ActivityPblBinding((ScrollView) view,
                (EditText) view.findViewById(R.id.listNameInput),
                (Button) view.findViewById(R.id.applyButton),
                (TextView) view.findViewById(R.id.statusText),
                (SwitchMaterial) view.findViewById(R.id.modeOneSwitch),
                (SwitchMaterial) view.findViewById(R.id.modeTwoSwitch),
                (SwitchMaterial) view.findViewById(R.id.offlineSwitch),
                (Button) view.findViewById(R.id.forumButton),
                (Button) view.findViewById(R.id.wildcardsButton));
        setContentView(view);

        SharedPreferences settings = getSharedPreferences("Settings", 0);
        String name = settings.getString("clName", "");
        binding.listNameInput.setText(name);
        binding.statusText.setText(name.isEmpty()
                ? getString(R.string.disabled) + " (" + getString(R.string.empty_list_name) + ")"
                : getString(R.string.cl_applied, name, settings.getInt("clCount", 0)));
        binding.modeOneSwitch.setChecked(settings.getBoolean("clOnline", false));
        binding.modeTwoSwitch.setChecked(settings.getBoolean("clAuto", false));
        binding.offlineSwitch.setChecked(settings.getBoolean("clOffline", false));

        binding.modeOneSwitch.setOnCheckedChangeListener(new PblToggleListener(this, 0));
        binding.modeTwoSwitch.setOnCheckedChangeListener(new PblToggleListener(this, 1));
        binding.offlineSwitch.setOnCheckedChangeListener(new PblToggleListener(this, 2));
        binding.forumButton.setOnClickListener(new PblClickListener(this, 0));
        binding.wildcardsButton.setOnClickListener(new PblClickListener(this, 1));
        binding.applyButton.setOnClickListener(new PblClickListener(this, 2));

        // An applied list is searched again so the screen shows its current size.
        if (!name.isEmpty()) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, ReloadLambdaKt.reloadLambda(new SearchCoroutine(this, name, this, binding)));
        }
    }

    /** Mode one: numbers are looked up in the list online. */
    public final void setModeOne(boolean on) {
        getSharedPreferences("Settings", 0).edit().putBoolean("clOnline", on).apply();
    }

    /** Mode two: the auto-update job refreshes the list. */
    public final void setModeTwo(boolean on) {
        getSharedPreferences("Settings", 0).edit().putBoolean("clAuto", on).apply();
    }

    public final void saveFilter(String name, int count) {
        getSharedPreferences("Settings", 0).edit().putString("clName", name).putInt("clCount", count).apply();
    }

    /** Leaves the list applied before: its numbers are dropped from the device. */
    public final void applyName(String oldName) {
        OfflineLookup lookup = new OfflineLookup(this, 1);
        java.io.File file = OfflineLookup.Companion.listFile(this);
        file.delete();
        lookup.refresh();
    }
}
