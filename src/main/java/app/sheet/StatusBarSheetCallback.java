package app.sheet;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import compat.InsetsControllerCompat;
import compat.WindowInsetsState;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * BottomSheetCallback that adds top inset padding to the sheet while its top lies above the top inset
 * of the inset host, and removes it again once the sheet moves below.
 * <p>
 * While the sheet covers the status bar, the status bar icons follow the sheet background color if it
 * is known, otherwise the appearance the window had when {@link #setWindow} was called. When the sheet
 * moves below the status bar, that original appearance is restored.
 */
public final class StatusBarSheetCallback extends BottomSheetCallback {

    public final WindowInsetsState insetHost;
    /**
     * Stays null when the sheet background color can't be read from the shape background, the tint
     * list or a ColorDrawable; lightStatusBars is then used instead.
     */
    public final Boolean  statusBarLight;
    /**
     * Status bar appearance read in setWindow, restored once the sheet moves below the top inset.
     */
    public boolean        lightStatusBars;
    public Window window;

    public StatusBarSheetCallback(final FrameLayout view, final WindowInsetsState insetHost) {
        this.insetHost = insetHost;
        final MaterialShapeDrawable shapeBackground = view.getBackground() instanceof MaterialShapeDrawable ? (MaterialShapeDrawable) view.getBackground() : null;

        // Background color is looked up in order: shape background fill, background tint list,
        // then a plain ColorDrawable.
        final ColorStateList backgroundColor;
        if (shapeBackground != null)
            backgroundColor = shapeBackground.getFillColor();
        else
            backgroundColor = ViewCompat.getBackgroundTintList(view);

        // Only the default color of the state list decides, so colors of other view states are
        // ignored.
        if (backgroundColor != null)
            statusBarLight = MaterialColors.isColorLight(backgroundColor.getDefaultColor());
        else statusBarLight = view.getBackground() instanceof ColorDrawable
                ? MaterialColors.isColorLight(((ColorDrawable)view.getBackground()).getColor())
                : null;
    }

    /**
     * Padding equals how far the sheet top lies above the inset, e.g. inset 24 and top 10 give top
     * padding 14.
     */
    public final void onSheetDraggedOrStateChanged(final View view) {
        if (view.getTop() < insetHost.getTopInset()) {
            if (window != null)
                setStatusBarLight(
                        null != statusBarLight ? statusBarLight : lightStatusBars
                );

            view.setPadding(
                    view.getPaddingLeft(),
                    insetHost.getTopInset() - view.getTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            );
        } else if (view.getTop() != 0) {
            // Reached only when the top is at or below the inset and not 0; with a top of 0 and an
            // inset of 0 nothing changes.
            if (window != null)
                setStatusBarLight(lightStatusBars);

            view.setPadding(
                    view.getPaddingLeft(),
                    0,
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            );
        }
    }

    @Override public final void onSheetDragged(final View view) {
        onSheetDraggedOrStateChanged(view);
    }

    @Override public final void onSheetSettled(final View view) {
        onSheetDraggedOrStateChanged(view);
    }

    @Override public final void onSheetStateChanged(final View view, final int newState) {
        onSheetDraggedOrStateChanged(view);
    }

    /**
     * Callers check window for null first; a new controller is built for every call.
     */
    private void setStatusBarLight(final boolean light) {
        final InsetsControllerCompat controller =
                new InsetsControllerCompat(window, window.getDecorView());

        controller.impl.setAppearanceLightStatusBars(light);
    }

    /**
     * Sets the window whose status bar icons are managed and remembers their current appearance.
     */
    public final void setWindow(final Window window) {
        // Stores the new window and compares it with the old one in one step; the same window
        // keeps the remembered appearance, and null keeps the last value.
        if (this.window == (this.window = window)) return;

        if (window != null)
            lightStatusBars = new InsetsControllerCompat(
                window, window.getDecorView()
            ).impl.isAppearanceLightStatusBars();
    }
}
