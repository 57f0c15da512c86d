package views;

import android.view.View;

/**
 * findViewById helper the hand-written bindings use; null when the view has no such child.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    public static View findChildViewById(View root, int id) {
        return findView(root, id);
    }
}
