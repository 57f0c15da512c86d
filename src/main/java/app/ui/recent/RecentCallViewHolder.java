/*
 * Holds one recent-call row and its adapter. The constructor inflates the row, finds its seven
 * views once and captures today's and yesterday's dates as "dd.MM.yyyy" strings.
 * RecentCallsAdapter reads these strings when binding and swaps a matching date prefix for a
 * localized word, so the strings keep the day on which the holder was created.
 */
package app.ui.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import callfilter.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RecentCallViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public final TextView phoneView;
    public final TextView nameView;
    public final TextView dateView;
    public final ImageView statusIcon;
    public final TextView typeView;
    public final ImageButton actionButton;
    public final ImageView actionIcon;

    /**
     * These match the day part of the adapter's "dd.MM.yyyy H:mm" call dates, so a call from today
     * begins with todayDate.
     */
    public final String todayDate, yesterdayDate;

    public final RecentCallsAdapter adapter;

    public RecentCallViewHolder(LayoutInflater inflater, RecyclerView parent, RecentCallsAdapter adapter) {
        super(inflater.inflate(R.layout.activity_row_recent, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        View view = this.itemView;
        this.adapter = adapter;
        // Now minus 24 hours; 86400 * 1000 is 86,400,000 and fits in an int.
        String yesterdayDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 86400 * 1000));
        Intrinsics.checkNotNullExpressionValue(yesterdayDate, "SimpleDateFormat(\"dd.MM.\u202660 * 1000\n        )\n    )");
        this.yesterdayDate = yesterdayDate;

        String todayDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(todayDate, "SimpleDateFormat(\"dd.MM.\u2026Default()).format(Date())");
        this.todayDate = todayDate;
        // Any id missing from activity_row_recent leaves its field null, and the adapter checks
        // for that before each use.
        this.phoneView = (TextView) view.findViewById(R.id.textView_phone);
        this.nameView = (TextView) view.findViewById(R.id.textView_name);
        this.typeView = (TextView) view.findViewById(R.id.textView_type);
        this.statusIcon = (ImageView) view.findViewById(R.id.imageView_status);
        this.dateView = (TextView) view.findViewById(R.id.textView_date);
        this.actionButton = (ImageButton) view.findViewById(R.id.imageButton);
        this.actionIcon = (ImageView) view.findViewById(R.id.imageView2);

    }
}
