package callfilter.app;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for issue 3: the screen itself is written there. */
public class MainActivity extends AppCompatActivity {
}
