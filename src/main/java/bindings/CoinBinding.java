/*
 * Holds the coin activation screen's views, each set once by the constructor. CoinActivity
 * inflates the layout, looks the views up, passes them here and then attaches its click listeners
 * through the three button fields.
 */
package bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of the coin activation screen. */
public final class CoinBinding {
    public final LinearLayout rootView;
    public final Button buttonCoinStore;
    public final Button buttonCoinMail;
    public final Button buttonCoinActivate;
    public final EditText orderIdInput;
    public final TextView statusText;

    /**
     * There is no getRoot here, unlike the other bindings, so callers read rootView directly.
     */
    public CoinBinding(LinearLayout rootView, Button buttonCoinStore, Button buttonCoinMail, Button buttonCoinActivate,
                       EditText orderIdInput, TextView statusText) {
        this.rootView = rootView;
        this.buttonCoinStore = buttonCoinStore;
        this.buttonCoinMail = buttonCoinMail;
        this.buttonCoinActivate = buttonCoinActivate;
        this.orderIdInput = orderIdInput;
        this.statusText = statusText;
    }
}
