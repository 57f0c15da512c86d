package compat;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/** The insets controller of a window, which sets how its system bars look. */
public final class InsetsControllerCompat {
    public final WindowInsetsControllerCompat impl;

    public InsetsControllerCompat(Window window, View view) {
        impl = new WindowInsetsControllerCompat(window, view);
    }
}
