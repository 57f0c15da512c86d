/*
 * Holds the list screen's root, recycler view, empty-list text, swipe-to-refresh layout and add
 * button, all looked up by id from one inflated layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import callfilter.app.R;

/**
 * Views of the black and white list screen (layout activity_black_list).
 */
public final class BlackListBinding {
    public final FrameLayout root;
    public final RecyclerView blackList;
    public final TextView blackEmpty;
    public final SwipeRefreshLayout swipeLayout;
    public final FloatingActionButton addButton;

    public BlackListBinding(FrameLayout root, RecyclerView blackList, TextView blackEmpty,
                            SwipeRefreshLayout swipeLayout, FloatingActionButton addButton) {
        this.root = root;
        this.blackList = blackList;
        this.blackEmpty = blackEmpty;
        this.swipeLayout = swipeLayout;
        this.addButton = addButton;
    }

    public static BlackListBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller places root, for example as an
        // activity's content view. A root that is not a FrameLayout throws ClassCastException.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_black_list, null, false);
        // The argument order follows the constructor, and an id missing from the layout leaves
        // that field null.
        return new BlackListBinding(root, root.findViewById(R.id.blackList), root.findViewById(R.id.blackEmpty),
                root.findViewById(R.id.swipeLayout), root.findViewById(R.id.addButton));
    }
}
