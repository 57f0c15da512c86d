package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ReviewQuestionClickListener;

/** First review screen: was the call unwanted (0) or useful (1)? Receives the "phone" extra. */
public final class addReview_question extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review_question);
        findViewById(R.id.reviewNegativeButton).setOnClickListener(new ReviewQuestionClickListener(this, 0));
        findViewById(R.id.reviewPositiveButton).setOnClickListener(new ReviewQuestionClickListener(this, 1));
    }
}
