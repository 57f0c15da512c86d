/*
 * Holds the entry form's root, phone and name fields and add button, all found by id once in
 * inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import callfilter.app.R;

/**
 * Views of the list entry form (layout activity_add_bw).
 */
public final class AddBwBinding {
    public final LinearLayout root;
    public final EditText editTextPhone;
    public final EditText nameInput;
    public final Button buttonAdd;

    public AddBwBinding(LinearLayout root, EditText editTextPhone, EditText nameInput, Button buttonAdd) {
        this.root = root;
        this.editTextPhone = editTextPhone;
        this.nameInput = nameInput;
        this.buttonAdd = buttonAdd;
    }

    public static AddBwBinding inflate(LayoutInflater inflater) {
        // There is no parent and no attach, so the caller must put root on screen itself. The cast
        // fails if the layout's root is not a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_add_bw, null, false);
        return new AddBwBinding(root, root.findViewById(R.id.editTextPhone), root.findViewById(R.id.nameInput),
                root.findViewById(R.id.buttonAdd));
    }
}
