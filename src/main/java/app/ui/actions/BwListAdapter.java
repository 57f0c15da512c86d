/*
 * Binds one of two row kinds into a RecyclerView, chosen once by the viewType given at
 * construction and not per item. Type 0 shows list entries (BwEntry) with a status icon and click
 * handlers. Any other value shows call-history rows (PhoneCall) with a status icon and a date
 * reworded as today or yesterday where it matches. onCreateViewHolder and onBindViewHolder switch
 * on the same field, so items must hold BwEntry objects for type 0 and PhoneCall objects
 * otherwise, or the casts fail. Clicks on entry rows open the holder's popup menu through
 * RowClickListener.
 */
package app.ui.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callfilter.app.R;

import kotlin.text.StringsKt;

import app.calls.BwEntry;
import app.calls.PhoneCall;
import app.ui.recent.PhoneHistoryViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class BwListAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by position on every bind; it is public and mutable, so whoever edits or
     * replaces it must notify the adapter for visible rows to change.
     */
    public List items;
    /**
     * Fixed row kind for the whole adapter: 0 for entry rows, anything else for call-history rows.
     */
    public final int viewType;

    public BwListAdapter(int type, List list) {
        this.viewType = type;
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // Both kinds count one row per list element.
        switch(this.viewType) {
            case 0: return this.items.size();
            default: return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int position) {
        // The context comes from the phone TextView; when that view is missing, context stays null
        // and every localized step below is skipped.
        Context context = null;
        switch(this.viewType) {
            case 0: {
                BwViewHolder holder = (BwViewHolder)recyclerView;
                BwEntry entry = (BwEntry)this.items.get(position);
                Intrinsics.checkNotNullParameter(entry, "bw");
                TextView phoneField = holder.phoneField;
                if(phoneField != null) {
                    phoneField.setText(entry.phone);
                }

                if(phoneField != null) {
                    context = phoneField.getContext();
                }

                // An empty name is overwritten in the entry object itself with the localized
                // not-defined text, so the entry keeps that text after binding.
                if(Intrinsics.areEqual(entry.name, "") && context != null) {
                    String string = context.getString(R.string.sBwNameNotDef);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.sBwNameNotDef)");
                    entry.name = string;
                }

                TextView nameField = holder.nameField;
                if(nameField != null) {
                    nameField.setText(entry.name);
                }

                ImageView statusIcon = holder.statusIcon;
                int type = entry.type;
                // Type 1 gets the negative icon and type 2 the positive one; any other type sets
                // no image.
                if(type != 1) {
                    if(type == 2 && statusIcon != null) {
                        statusIcon.setImageResource(R.drawable.ic_positive);
                    }
                }
                else if(statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_negative);
                }

                // The whole row, the menu button, phone, name and options button each get a
                // RowClickListener with indexes 0 to 4; each index opens the same popup menu for
                // this entry.
                RowClickListener rowClickListener = new RowClickListener(holder, entry, 0);
                View itemView = holder.itemView;
                itemView.setOnClickListener(rowClickListener);
                View menuButton = holder.menuButton;
                if(menuButton != null) {
                    menuButton.setOnClickListener(new RowClickListener(holder, entry, 1));
                }

                if(phoneField != null) {
                    phoneField.setOnClickListener(new RowClickListener(holder, entry, 2));
                }

                if(nameField != null) {
                    nameField.setOnClickListener(new RowClickListener(holder, entry, 3));
                }

                View optionsButton = holder.optionsButton;
                if(optionsButton != null) {
                    optionsButton.setOnClickListener(new RowClickListener(holder, entry, 4));
                }

                // Long press goes to a CopyPhoneListener built with this row's context, which may
                // be null.
                itemView.setOnLongClickListener(new CopyPhoneListener(holder, context, 0));
                return;
            }
            default: {
                PhoneHistoryViewHolder historyViewHolder = (PhoneHistoryViewHolder)recyclerView;
                PhoneCall call = (PhoneCall)this.items.get(position);
                Intrinsics.checkNotNullParameter(call, "phoneClass");
                String callType = call.type;
                ImageView statusView = historyViewHolder.statusView;
                // Call type codes map to icons: 0 and 3 get the question mark, 1 and 2 negative, 4
                // to 6 positive; any other code sets no image.
                switch(callType) {
                    case "0":
                    case "3": {
                        if(statusView != null) {
                            statusView.setImageResource(R.drawable.ic_question);
                        }
                        break;
                    }
                    case "1":
                    case "2": {
                        if(statusView != null) {
                            statusView.setImageResource(R.drawable.ic_negative);
                        }
                        break;
                    }
                    case "4":
                    case "5":
                    case "6": {
                        if(statusView != null) {
                            statusView.setImageResource(R.drawable.ic_positive);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }

                TextView phoneView = historyViewHolder.phoneView;
                if(phoneView != null) {
                    phoneView.setText(call.phone);
                }

                if(phoneView != null) {
                    context = phoneView.getContext();
                }

                // Without a context, both the today and yesterday words stay empty strings.
                String today;
                if(context == null || (today = context.getString(R.string.sRecentToday)) == null) {
                    today = "";
                }

                String yesterday = "";
                if(context != null) {
                    String yesterdayString = context.getString(R.string.sRecentYesterday);
                    if(yesterdayString != null) {
                        yesterday = yesterdayString;
                    }
                }

                String todayPrefix = today.concat(",");
                // The holder's todayDate and yesterdayDate texts are searched for inside this raw
                // string; a match changes dateText, which is what the comparison further down
                // tests.
                String date = call.date;
                // Replace today's and yesterday's dates with their localized words
                String dateText = StringsKt.replace(StringsKt.replace(date, historyViewHolder.todayDate, todayPrefix, false), historyViewHolder.yesterdayDate, yesterday.concat(","), false);
                Date dateObj;
                try {
                    // call.date must follow the dd.MM.yyyy H:mm pattern; a string that fails to
                    // parse escapes onBindViewHolder as an unchecked ParseException.
                    dateObj = new SimpleDateFormat("dd.MM.yyyy H:mm", Locale.getDefault()).parse(date);
                }
                catch(ParseException e) {
                    throw rethrowUnchecked(e);
                }

                // Equal text means neither the today nor the yesterday date occurred in call.date,
                // so the full parsed date-time is formatted with the dateTimeFormat resource,
                // falling back to the current time if parsing yielded null.
                if(Intrinsics.areEqual(dateText, date)) {
                    if(context != null) {
                        dateText = new SimpleDateFormat(context.getString(R.string.dateTimeFormat), Locale.getDefault()).format(dateObj == null ? new Date() : dateObj);
                        Intrinsics.checkNotNullExpressionValue(dateText, "SimpleDateFormat(context…format(dateObj ?: Date())");
                    }
                }
                else {
                    // The replaced text is only used as a marker: it is rebuilt as the word, a
                    // comma and space, and the time in timeFormat. Both checks run in turn, so if
                    // the text also contains the yesterday word, the second branch overwrites the
                    // first result.
                    if(StringsKt.contains(dateText, today, false) && context != null) {
                        dateText = today + ", " + new SimpleDateFormat(context.getString(R.string.timeFormat), Locale.getDefault()).format(dateObj == null ? new Date() : dateObj);
                    }

                    if(StringsKt.contains(dateText, yesterday, false) && context != null) {
                        dateText = yesterday + ", " + new SimpleDateFormat(context.getString(R.string.timeFormat), Locale.getDefault()).format(dateObj == null ? new Date() : dateObj);
                    }
                }

                TextView dateView = historyViewHolder.dateView;
                if(dateView != null) {
                    dateView.setText(dateText);
                }
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // The parent is cast to RecyclerView, and itemViewType is ignored in favour of the
        // adapter's own viewType.
        switch(this.viewType) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
                return new BwViewHolder(inflater, (RecyclerView)viewGroup, this);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
                return new PhoneHistoryViewHolder(inflater, (RecyclerView)viewGroup, this);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original exception object
        // is thrown unchanged; the RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
