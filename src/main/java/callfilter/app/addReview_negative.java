package callfilter.app;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for issue 5: the screen itself is written there. */
public class addReview_negative extends AppCompatActivity {
}
