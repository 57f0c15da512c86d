/*
 * Inflates activity_number_history without a parent, keeping its root SwipeRefreshLayout as
 * swipeRefresh and looking up the recycler view inside it.
 */
package app.databinding;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callfilter.app.R;

/** Views of the number history screen (layout activity_number_history). */
public final class NumberHistoryBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private NumberHistoryBinding(SwipeRefreshLayout rootView) {
        this.swipeRefresh = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public static NumberHistoryBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a SwipeRefreshLayout, or ClassCastException
        // follows.
        return new NumberHistoryBinding((SwipeRefreshLayout) inflater.inflate(R.layout.activity_number_history, null, false));
    }
}
