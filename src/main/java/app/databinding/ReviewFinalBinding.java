/*
 * Inflates activity_add_review_final without a parent and looks up the review text, answered
 * switch and send button under its root LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import callfilter.app.R;

/** Views of the last review screen (layout activity_add_review_final). */
public final class ReviewFinalBinding {
    public final LinearLayout rootView;
    public final EditText reviewText;
    public final SwitchMaterial reviewAnswered;
    public final Button sendButton;

    private ReviewFinalBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.reviewText = rootView.findViewById(R.id.reviewText);
        this.reviewAnswered = rootView.findViewById(R.id.reviewAnswered);
        // The field name differs from its view id, reviewSendButton.
        this.sendButton = rootView.findViewById(R.id.reviewSendButton);
    }

    public static ReviewFinalBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        return new ReviewFinalBinding((LinearLayout) inflater.inflate(R.layout.activity_add_review_final, null, false));
    }
}
