package callfilter.app.ui.bwlist;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for issue 4: the list entry form is written there. */
public class addBWActivity extends AppCompatActivity {
}
