/*
 * Fills the black and white list entry form from intent extras. SaveBwClickListener decides how to
 * save and receives the list type, the edit flag and the original phone. The phone and the edit
 * flag sit in Ref holders, so the listener shares them with this screen.
 */
package callfilter.app.ui.bwlist;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.actions.PhoneTextWatcher;
import app.ui.actions.SaveBwClickListener;

import callfilter.app.R;

import databinding.AddBwBinding;

import kotlin.jvm.internal.Ref;

/**
 * Entry form of the black and white lists. Extras: "type" (1 black, 2 white), and to prefill
 * "phone" and "name"; "edit" true saves over the entry with the given phone instead of adding.
 */
public final class addBWActivity extends AppCompatActivity {
    public AddBwBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddBwBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        setTitle(R.string.sBwEntryTitle);
        Intent intent = getIntent();
        // A missing type defaults to 1, the black list.
        int type = intent.getIntExtra("type", 1);
        Ref.BooleanRef editMode = new Ref.BooleanRef();
        editMode.element = intent.getBooleanExtra("edit", false);
        Ref.ObjectRef<String> phone = new Ref.ObjectRef<>();
        // Read as a CharSequence and turned into a plain String; a missing extra stays null, and
        // then neither the phone field nor the shared holder gets a prefill.
        CharSequence phoneExtra = intent.getCharSequenceExtra("phone");
        phone.element = phoneExtra == null ? null : phoneExtra.toString();
        CharSequence name = intent.getCharSequenceExtra("name");
        // The watcher is added before the prefill, so the initial phone text also passes through
        // it.
        binding.editTextPhone.addTextChangedListener(new PhoneTextWatcher(this, binding.editTextPhone));
        if (phone.element != null) {
            binding.editTextPhone.setText(phone.element);
        }
        if (name != null) {
            binding.nameInput.setText(name);
        }
        binding.buttonAdd.setOnClickListener(new SaveBwClickListener(this, type, editMode, phone));
    }
}
