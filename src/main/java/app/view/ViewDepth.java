package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/** A view's depth: its elevation plus its translation along z. */
public final class ViewDepth {
    private ViewDepth() {
    }

    public static float getZ(View view) {
        return ViewCompat.getZ(view);
    }
}
