package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * A transient bar shown at the bottom of a screen, with any content view; its action's click
 * listener dismisses it through {@link #dispatchDismiss}.
 */
public final class TransientBar extends BaseTransientBottomBar<TransientBar> {

    public TransientBar(ViewGroup parent, View content,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
    }

    /** Dismisses the bar, telling its callbacks the given dismiss event (1 is an action click). */
    @Override
    public void dispatchDismiss(int event) {
        super.dispatchDismiss(event);
    }
}
