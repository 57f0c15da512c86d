package callfilter.app;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for issue 10: the screen itself is written there. */
public class SubscriptionManagerActivity extends AppCompatActivity {
}
