/*
 * Positive-review screen: each of five rate buttons gets a ReviewClickListener with its index.
 * setRating passes the incoming phone extra on to addReview_final, together with type "5" and the
 * category as a string, then closes this screen so Back skips this step.
 */
package callfilter.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ReviewClickListener;

/** Positive review: each button picks a category, then the final screen opens with type "5". */
public final class addReview_positive extends AppCompatActivity {
    /**
     * The position in this array is the mode given to each ReviewClickListener; reordering it
     * changes which index each button carries.
     */
    private static final int[] BUTTONS = {R.id.rate0, R.id.rate1, R.id.rate2, R.id.rate3, R.id.rate4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review_positive);
        for (int i = 0; i < BUTTONS.length; i++) {
            findViewById(BUTTONS[i]).setOnClickListener(new ReviewClickListener(this, i));
        }
    }

    public final void setRating(int category) {
        Intent intent = new Intent(this, addReview_final.class);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("type", "5");
        intent.putExtra("category", String.valueOf(category));
        startActivity(intent);
        finish();
    }
}
