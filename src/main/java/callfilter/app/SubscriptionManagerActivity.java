/*
 * Shows the app id from AppIdHelper and a premium status line, and wires three buttons to
 * SubscriptionClickListener2 with modes 0, 1 and 2. The status comes only from the stored
 * isSubscribed flag in the "Settings" preferences, not from a live check. onCreate sets the status
 * once, after the buttons are wired.
 */
package callfilter.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SubscriptionClickListener2;

import helpers.AppIdHelper;

/** Shows the app id and whether premium is active; buys, copies the id or checks the subscription. */
public final class SubscriptionManagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_manager);
        setTitle(R.string.sm_title);
        ((TextView) findViewById(R.id.textAppId)).setText(getString(R.string.sm_app_id, AppIdHelper.getAppId(this)));
        findViewById(R.id.buttonBuySubscription).setOnClickListener(new SubscriptionClickListener2(this, 0));
        findViewById(R.id.buttonCopyAppId).setOnClickListener(new SubscriptionClickListener2(this, 1));
        findViewById(R.id.buttonCheckSubscription).setOnClickListener(new SubscriptionClickListener2(this, 2));
        updateSubscriptionStatus();
    }

    /**
     * Public, so the status line can be redrawn after the stored flag changes.
     */
    public final void updateSubscriptionStatus() {
        SharedPreferences settings = getSharedPreferences("Settings", 0);
        // premiumActive when isSubscribed is true; noPremiumText when it is false or absent. The
        // string is rendered as legacy HTML, so markup in it shows formatted.
        int text = settings.getBoolean("isSubscribed", false) ? R.string.premiumActive : R.string.noPremiumText;
        ((TextView) findViewById(R.id.textSubscriptionStatus)).setText(Html.fromHtml(getString(text), Html.FROM_HTML_MODE_LEGACY));
    }
}
