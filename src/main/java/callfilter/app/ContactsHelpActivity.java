package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.NavClickListener;

/** Explains why the app asks for the contacts; its button asks for READ_CONTACTS. */
public final class ContactsHelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_help);
        findViewById(R.id.contactsHelpButton).setOnClickListener(new NavClickListener(0, this));
    }
}
