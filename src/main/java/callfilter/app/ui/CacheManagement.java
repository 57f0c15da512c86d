/*
 * Shows the phone column of every CallsCache row as text, and wires the clear button to
 * ActionClickListener mode 2 with a shared holder of that same text. buildPhoneList opens its
 * helper and cursor in try-with-resources, so both are closed after each read, even when the query
 * throws.
 */
package callfilter.app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.calls.CallsCacheHelper;
import app.listeners.ActionClickListener;
import callfilter.app.R;
import databinding.CacheManagementBinding;
import kotlin.jvm.internal.Ref;
import views.ViewFinder;

/**
 * Lists the numbers held in the CallsCache table and clears them with ActionClickListener(2).
 */
public final class CacheManagement extends AppCompatActivity {
    public CacheManagementBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView root = (ScrollView) getLayoutInflater().inflate(R.layout.activity_cache_management, null, false);
        b = new CacheManagementBinding(root, (Button) ViewFinder.findView(root, R.id.buttonClearCache),
                (TextView) ViewFinder.findView(root, R.id.textCachedPhones));
        setContentView(root);
        // The text sits in a Ref, so the click listener gets the same holder this screen filled.
        Ref.ObjectRef<String> phoneList = new Ref.ObjectRef<>();
        phoneList.element = buildPhoneList();
        b.textCachedPhones.setText(phoneList.element);
        b.clearButton.setOnClickListener(new ActionClickListener(this, 2, phoneList));
    }

    /** The cached numbers, one a line, oldest first. */
    public final String buildPhoneList() {
        StringBuilder list = new StringBuilder();
        try (CallsCacheHelper cache = new CallsCacheHelper(this);
                Cursor cursor = cache.getReadableDatabase().rawQuery("SELECT phone FROM CallsCache ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // Each number is followed by a newline, so a non-empty result ends with one. A
                // null phone appends the text "null".
                list.append(cursor.getString(0)).append('\n');
            }
        }
        return list.toString();
    }
}
