package views;

import android.view.View;

/** Placeholder for issue 6's ViewFinder: finds a view by id under a root. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
