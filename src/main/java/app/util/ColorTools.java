package app.util;

import com.google.android.material.color.MaterialColors;

/** Colour helpers. */
public final class ColorTools {
    private ColorTools() {
    }

    /** Whether the colour is light, so that dark icons and text read on it. */
    public static boolean isLightColor(int color) {
        return MaterialColors.isColorLight(color);
    }
}
