/*
 * Shows the help-us layout and gives each of its six buttons a HelpUsClickListener numbered by its
 * place in the array. On start it requests a review flow from the Play review manager.
 */
package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewManager;

import app.listeners.HelpUsClickListener;
import app.listeners.MultiCallback;

/**
 * Ways to help the project (HelpUsClickListener 0 to 5); asks Play for the in-app review on start.
 */
public final class HelpUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_us);
        // The array order sets the listener numbers, from subscribe as 0 to subscription info as
        // 5, so reordering these ids changes what each button does.
        int[] buttons = {R.id.buttonHelpSubscribe, R.id.buttonHelpShop, R.id.buttonHelpRate, R.id.buttonHelpShare,
                R.id.buttonHelpMoreApps, R.id.buttonHelpSubscriptionInfo};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new HelpUsClickListener(this, i));
        }
        ReviewManager manager = new ReviewManager(this);
        // The request completes later; MultiCallback with mode 0 receives the finished task
        // together with the manager.
        manager.requestReviewFlow().addOnCompleteListener(new MultiCallback(manager, 0, this));
    }
}
