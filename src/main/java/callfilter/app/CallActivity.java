/*
 * Shows the in-call layout and gives each button a CallButtonListener whose number picks the
 * action: 0 for answer, 1 for hang up.
 */
package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CallButtonListener;

/** The in-call screen: answers or hangs up CallHolder's current call. */
public class CallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        findViewById(R.id.answerButton).setOnClickListener(new CallButtonListener(0));
        findViewById(R.id.hangUpButton).setOnClickListener(new CallButtonListener(1));
    }
}
