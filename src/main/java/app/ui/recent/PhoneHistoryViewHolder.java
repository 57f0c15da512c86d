/*
 * Holds one inflated history row. It looks up the phone, date and status views once and captures
 * today's and yesterday's dates as "dd.MM.yyyy" strings at creation. These strings stay fixed for
 * the holder's lifetime, so a holder still in use after midnight keeps the earlier day's values.
 */
package app.ui.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.ui.actions.BwListAdapter;

import callfilter.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PhoneHistoryViewHolder extends RecyclerView.ViewHolder {
    public final String yesterdayDate;
    public final String todayDate;
    public final TextView phoneView;
    public final TextView dateView;
    public final ImageView statusView;

    public PhoneHistoryViewHolder(LayoutInflater inflater, RecyclerView parent, BwListAdapter adapter) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the row
        // must exist before the super call.
        super(inflater.inflate(R.layout.row_phone_history, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        View view = this.itemView;
        // Resolve yesterday's date formatted as "dd.MM.yyyy"
        String yesterdayDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() - (86400 * 1000)));
        Intrinsics.checkNotNullExpressionValue(yesterdayDate, "SimpleDateFormat(\"dd.MM.\u2026 1000\n            )\n    )");
        this.yesterdayDate = yesterdayDate;
        // Resolve today's date formatted as "dd.MM.yyyy"
        String todayDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(todayDate, "SimpleDateFormat(\"dd.MM.\u2026.format(java.util.Date())");
        this.todayDate = todayDate;
        // findViewById returns null when the layout lacks an id, so these fields can be null.
        this.phoneView = (TextView) view.findViewById(R.id.phone);
        this.dateView = (TextView) view.findViewById(R.id.dateTime);
        this.statusView = (ImageView) view.findViewById(R.id.status);
    }
}
