package callfilter.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AskClickListener;

/**
 * The ask screen opened from the ask notification for the number in the "phone" extra: review it,
 * block it, white-list it or go to the main screen.
 */
public class AskActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        String phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.askTitle)).setText(String.format(getString(R.string.sAskActionTitle), phone));
        findViewById(R.id.askNegativeButton).setOnClickListener(new AskClickListener(this, 0));
        findViewById(R.id.askBlockButton).setOnClickListener(new AskClickListener(this, 1));
        findViewById(R.id.askPositiveButton).setOnClickListener(new AskClickListener(this, 2));
        findViewById(R.id.askWhiteButton).setOnClickListener(new AskClickListener(this, 3));
        findViewById(R.id.askMainButton).setOnClickListener(new AskClickListener(this, 4));
    }

    /** Opens the screen of the given activity's class for this screen's number. */
    public void openScreen(Activity screen) {
        Intent intent = new Intent(this, screen.getClass());
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        startActivity(intent);
    }
}
