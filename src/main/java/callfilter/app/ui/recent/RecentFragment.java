/*
 * A fragment that shows recent calls from RecentCallsDatabase. The binding is created in
 * onCreateView, and the database and listeners in onViewCreated. onResume calls reload, so the
 * list and the permission hint are rebuilt each time the screen comes back. mode is shared by
 * reference with TaskHandler, and reload reads mode.element, so a change to it applies on the next
 * reload. The options menu is handled by RecentMenuProvider.
 */
package callfilter.app.ui.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calls.RecentCallsDatabase;
import app.databinding.RecentBinding;
import app.ui.actions.TaskHandler;
import app.ui.recent.RecentCallsAdapter;
import app.ui.recent.RecentClickListener;
import app.ui.recent.RecentMenuProvider;
import app.view.MenuCallbacks;
import kotlin.jvm.internal.Intrinsics;

import callfilter.app.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * The Recent destination of the main screen: the latest call of each number, newest first, with
 * pull to refresh, a clear-all toolbar item and a hint asking for the contacts permission.
 */
public final class RecentFragment extends Fragment {
    /**
     * Null until onCreateView; read it through getBinding.
     */
    public RecentBinding b;
    public RecentCallsDatabase db;
    // 0: the latest call of each number (see RecentCallsDatabase.listRecent)
    public final Ref.IntRef mode = new Ref.IntRef();
    private final MenuCallbacks menuCallbacks = new RecentMenuProvider(this);

    /**
     * Throws the uninitialized-property exception when called before onCreateView. The throw null
     * after it is never reached, since the helper throws first.
     */
    public final RecentBinding getBinding() {
        RecentBinding binding = this.b;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.b = RecentBinding.inflate(inflater, container);
        return this.b.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created after the context is attached. reload depends on it, and onResume runs after
        // onViewCreated, so it is set by then.
        this.db = new RecentCallsDatabase(requireContext());
        RecentBinding binding = getBinding();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.swipeRefresh.setOnRefreshListener(new TaskHandler(this, this.db, this.mode, 0));
        binding.hintText.setOnClickListener(new RecentClickListener(this, 0));
        binding.grantButton.setOnClickListener(new RecentClickListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /** Reads the list again from the database. */
    public final void reload() {
        // A new adapter is built on every reload instead of updating the old one. getActivity is
        // cast to MainActivity, so hosting this fragment in another activity throws
        // ClassCastException.
        getBinding().recyclerView.setAdapter(new RecentCallsAdapter(this.db.listRecent(this.mode.element), (MainActivity) getActivity()));
        refreshList();
    }

    /** Shows the contacts hint and its grant button while READ_CONTACTS is not granted. */
    public final void refreshList() {
        // 0 is PERMISSION_GRANTED. When granted, both views are GONE; otherwise both are VISIBLE.
        int visibility = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") == 0 ? View.GONE : View.VISIBLE;
        getBinding().hintText.setVisibility(visibility);
        getBinding().grantButton.setVisibility(visibility);
    }

    public final boolean shouldShowRationale() {
        // True when the user denied the permission before without choosing not to be asked again.
        return shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menuCallbacks.createMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the provider does not handle fall through to the default handler.
        return this.menuCallbacks.menuItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
