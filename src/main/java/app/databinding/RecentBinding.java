/*
 * Inflates fragment_recent and looks up its hint text, grant button, swipe-refresh layout and
 * recycler view by id under the root LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callfilter.app.R;

/** Views of the recent calls screen (layout fragment_recent). */
public final class RecentBinding {
    public final LinearLayout rootView;
    public final TextView hintText;
    public final Button grantButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private RecentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id not in this layout, so a renamed id surfaces only
        // when the field is used.
        this.hintText = rootView.findViewById(R.id.hintText);
        this.grantButton = rootView.findViewById(R.id.grantButton);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    /**
     * With attachToRoot false, the parent only supplies layout params; the caller adds the view to
     * the hierarchy.
     */
    public static RecentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new RecentBinding((LinearLayout) inflater.inflate(R.layout.fragment_recent, parent, false));
    }

    /**
     * The inflated LinearLayout, which the caller hands on as the screen's view.
     */
    public View getRoot() {
        return rootView;
    }
}
