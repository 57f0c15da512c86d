package callfilter.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.NegativeReviewClickListener;

/**
 * Negative review: each button picks a category, then the final screen opens with type "1"; the
 * last button files a silent call at once.
 */
public final class addReview_negative extends AppCompatActivity {
    private static final int[] BUTTONS = {R.id.category0, R.id.category1, R.id.category2, R.id.category3,
            R.id.category4, R.id.category5, R.id.category6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review_negative);
        for (int i = 0; i < BUTTONS.length; i++) {
            findViewById(BUTTONS[i]).setOnClickListener(new NegativeReviewClickListener(this, i));
        }
    }

    public final void selectCategory(int category) {
        Intent intent = new Intent(this, addReview_final.class);
        intent.putExtra("phone", getIntent().getStringExtra("phone"));
        intent.putExtra("type", "1");
        intent.putExtra("category", String.valueOf(category));
        startActivity(intent);
        finish();
    }
}
