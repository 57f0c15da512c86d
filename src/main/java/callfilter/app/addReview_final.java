package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.ReviewFinalBinding;
import app.listeners.NavClickListener;

/** Last review screen: a comment and an "answered" switch; Send schedules the upload. */
public final class addReview_final extends AppCompatActivity {
    public ReviewFinalBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ReviewFinalBinding.inflate(getLayoutInflater());
        setContentView(b.rootView);
        b.sendButton.setOnClickListener(new NavClickListener(8, this));
    }
}
