/*
 * Validates the phone field of the add-entry screen after each edit and toggles that screen's add
 * button. afterTextChanged runs validatePhone, which reads the field through the activity's
 * binding rather than the Editable it receives. The other two callbacks only null-check their
 * argument. The binding must be set before typing starts, since each access throws an
 * uninitialized-property exception while it is null.
 */
package app.ui.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import callfilter.app.R;
import callfilter.app.ui.bwlist.addBWActivity;

import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

import databinding.AddBwBinding;

public final class PhoneTextWatcher implements TextWatcher {
    public final addBWActivity activity;
    /**
     * Kept from the constructor, but validation reads the binding's editTextPhone instead.
     */
    public final TextView phoneField;

    public PhoneTextWatcher(addBWActivity bwActivity, EditText editText) {
        this.activity = bwActivity;
        Intrinsics.checkNotNullExpressionValue(editText, "editTextPhone");
        this.phoneField = (TextView)editText;
    }

    // Enables the add button only for an optional '+', digits and trailing '*' wildcards
    public final void validatePhone(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        this.phoneField.getText().toString();
        AddBwBinding binding = this.activity.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        // Fewer than two characters only disables the button and shows no error.
        if(((EditText)binding.editTextPhone).length() < 2) {
            binding = this.activity.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }

            ((Button)binding.buttonAdd).setEnabled(false);
            return;
        }

        // Regex.matches needs the whole text to match: '+12' and '12**' pass, while '1*2' and
        // '12+' fail.
        Regex regex = new Regex("\\+?[0-9]+\\**");
        binding = this.activity.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        Editable phoneText = ((EditText)binding.editTextPhone).getText();
        Intrinsics.checkNotNullExpressionValue(phoneText, "b.editTextPhone.text");
        // On a mismatch the button is disabled and the field shows the localized number error; a
        // match re-enables the button below.
        if(!regex.matches(((CharSequence)phoneText))) {
            binding = this.activity.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }

            ((Button)binding.buttonAdd).setEnabled(false);
            binding = this.activity.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }

            ((EditText)binding.editTextPhone).setError(this.activity.getString(R.string.sBwNumberError));
            return;
        }

        binding = this.activity.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }

        ((Button)binding.buttonAdd).setEnabled(true);
    }

    @Override  // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        validatePhone(editable);
    }

    @Override  // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override  // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
