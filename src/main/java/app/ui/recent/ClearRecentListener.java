/*
 * Runs when the clear-all dialog's confirm button is pressed. It deletes every row of the
 * RecentCalls table, closes the database helper, then reloads the fragment and shows a short
 * toast.
 */
package app.ui.recent;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app.calls.RecentCallsDatabase;
import kotlin.jvm.internal.Intrinsics;

import callfilter.app.R;
import callfilter.app.ui.recent.RecentFragment;

public final class ClearRecentListener implements DialogInterface.OnClickListener {
    public final RecentFragment fragment;

    public ClearRecentListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SQLiteOpenHelper recentCallsDatabase;
        RecentFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            recentCallsDatabase = new RecentCallsDatabase(context);
        } else {
            recentCallsDatabase = null;
        }
        // A fragment with no context skips the delete, yet the reload and toast below still run.
        if (recentCallsDatabase != null) {
            ((RecentCallsDatabase) recentCallsDatabase).getWritableDatabase().delete("RecentCalls", null, null);
            // Closed right after use, since a new helper is created on each click.
            recentCallsDatabase.close();
        }
        this.fragment.reload();
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.recentHaveBeenDeleted), Toast.LENGTH_SHORT).show();
    }
}
