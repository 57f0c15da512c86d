package compat;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Reads a view's background on every API level. */
public final class ViewBackgroundCompat {
    private ViewBackgroundCompat() {
    }

    public static ColorStateList getBackgroundTintList(View view) {
        return ViewCompat.getBackgroundTintList(view);
    }
}
