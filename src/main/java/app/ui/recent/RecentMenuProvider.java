/*
 * Adds the recent-list toolbar menu and handles its clear-all item by showing a confirmation
 * dialog whose OK button runs ClearRecentListener.
 */
package app.ui.recent;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;
import app.view.MenuCallbacks;

import callfilter.app.R;
import callfilter.app.ui.recent.RecentFragment;

public final class RecentMenuProvider implements MenuCallbacks {
    public final RecentFragment fragment;

    public RecentMenuProvider(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void createMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.recent_list_toolbar_menu, menu);
    }

    @Override
    public final boolean menuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        boolean z = false;
        // Only clearAll is handled. Returning false for other items lets other menu handlers take
        // them.
        if (itemId == R.id.clearAll) {
            RecentFragment fragment = this.fragment;
            // Cancel has a null listener, so it only closes the dialog; nothing is deleted until
            // OK is pressed.
            AlertDialog show = new AlertDialog.Builder(fragment.getContext()).setTitle(fragment.getString(R.string.recentClearTitle)).setMessage(fragment.getString(R.string.recentClearText)).setPositiveButton(android.R.string.ok, new ClearRecentListener(fragment)).setNegativeButton(android.R.string.cancel, null).setIcon(android.R.drawable.ic_dialog_alert).show();
            z = true;
        }
        return z;
    }
}
