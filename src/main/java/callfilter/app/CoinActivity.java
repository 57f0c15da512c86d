/*
 * Inflates the coin layout itself, builds a CoinBinding from its views and shows it. Each button
 * gets a CoinClickListener whose number selects the action: 0 for the store button, 1 for mail, 2
 * for activation.
 */
package callfilter.app;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CoinClickListener;
import bindings.CoinBinding;

/** Activates premium with a store order id; links to the store and to support. */
public final class CoinActivity extends AppCompatActivity {
    /**
     * Set in onCreate and null before then.
     */
    public CoinBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent with attachToRoot false returns the layout's root view; the cast holds
        // only while that root is a LinearLayout.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_coin, null, false);
        binding = new CoinBinding(root, (Button) root.findViewById(R.id.buttonCoinStore),
                (Button) root.findViewById(R.id.buttonCoinMail), (Button) root.findViewById(R.id.buttonCoinActivate),
                (EditText) root.findViewById(R.id.orderIdInput), (TextView) root.findViewById(R.id.statusText));
        setContentView(root);
        binding.buttonCoinStore.setOnClickListener(new CoinClickListener(this, 0));
        binding.buttonCoinMail.setOnClickListener(new CoinClickListener(this, 1));
        binding.buttonCoinActivate.setOnClickListener(new CoinClickListener(this, 2));
    }
}
