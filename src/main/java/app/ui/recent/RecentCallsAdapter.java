/*
 * Binds PhoneCall items to recent-call rows. onCreateViewHolder inflates each row with the
 * activity's inflater, and onBindViewHolder fills it. The status icon comes from the call type,
 * and a contact name is looked up when settings and permission allow. The date is rewritten to
 * today, yesterday or a full date-time, and a type line is built from the typeData code, company
 * and call type. Binding may rewrite a call's type and typeData in place.
 */
package app.ui.recent;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.PhoneCall;
import app.listeners.ActionClickListener;
import kotlin.text.CharsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.ui.actions.CopyPhoneListener;

import callfilter.app.MainActivity;
import callfilter.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RecentCallsAdapter extends RecyclerView.Adapter {
    /**
     * Positions index straight into this list, and both getItemCount and onBindViewHolder read it,
     * so replacing it needs a notify call for the view to follow.
     */
    public List items;
    public final AppCompatActivity activity;

    /**
     * Takes a MainActivity but stores it as AppCompatActivity; it is used only to get the row
     * inflater.
     */
    public RecentCallsAdapter(ArrayList arrayList, MainActivity mainActivity) {
        this.items = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Bind a recent call to its row
        RecentCallViewHolder viewHolder = (RecentCallViewHolder) holder;
        // Each item is cast to PhoneCall, so any other element type fails here.
        PhoneCall phoneCall = (PhoneCall) this.items.get(i);
        Intrinsics.checkNotNullParameter(phoneCall, "phoneClass");
        ImageView statusIcon = viewHolder.statusIcon;
        // Status icon by call type
        switch (phoneCall.type) {
            case "0":
            case "3":
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_question);
                }
                break;
            case "1":
            case "2":
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_negative);
                }
                break;
            case "4":
            case "5":
            case "6":
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_positive);
                }
                break;
            // Any other type leaves the icon as it was, so a reused row keeps its previous image.
            default:
                break;
        }
        TextView phoneView = viewHolder.phoneView;
        String phone = phoneCall.phone;
        if (phoneView != null) {
            phoneView.setText(phone);
        }
        // The context comes from the phone view. With no phone view it stays null, and every step
        // that needs it is skipped or falls back.
        Context context = null;
        if (phoneView != null) {
            context = phoneView.getContext();
        }
        TextView nameView = viewHolder.nameView;
        String contactName = null;
        SharedPreferences sharedPreferences;
        // The lookup runs only when the "Settings" preference showContacts is true and
        // READ_CONTACTS is granted, which is result 0.
        if (!(context == null || (sharedPreferences = context.getSharedPreferences("Settings", 0)) == null || !sharedPreferences.getBoolean("showContacts", false)) && context.checkSelfPermission("android.permission.READ_CONTACTS") == 0) {
            ContentResolver contentResolver = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
            // PhoneLookup matches the URL-encoded number against contacts. Only display_name is
            // fetched, and only the first match is used.
            Cursor cursor = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), new String[]{"display_name"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                }
                // The cursor is closed whether or not a row matched.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // A found name hides the number as INVISIBLE, keeping its space; otherwise the name is
        // cleared too, so a reused row shows no old name.
        if (contactName != null) {
            if (nameView != null) {
                nameView.setText(contactName);
            }
            if (nameView != null) {
                nameView.setVisibility(View.VISIBLE);
            }
            if (phoneView != null) {
                phoneView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (nameView != null) {
                nameView.setText("");
            }
            if (nameView != null) {
                nameView.setVisibility(View.INVISIBLE);
            }
            if (phoneView != null) {
                phoneView.setVisibility(View.VISIBLE);
            }
        }
        String todayLabel;
        // With no context both labels fall back to "", so the replace below swaps a matching date
        // for just ",".
        if (context == null || (todayLabel = context.getString(R.string.sRecentToday)) == null) {
            todayLabel = "";
        }
        String yesterdayLabel;
        if (context == null || (yesterdayLabel = context.getString(R.string.sRecentYesterday)) == null) {
            yesterdayLabel = "";
        }
        // Today's date prefix becomes the today label plus a comma, then yesterday's the same way.
        // "DD.MM.YYYY 9:15" with today's date turns into "Today, 9:15" when that is the label.
        String dateText = StringsKt.replace(StringsKt.replace(phoneCall.date, viewHolder.todayDate, todayLabel + ",", false), viewHolder.yesterdayDate, yesterdayLabel + ",", false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy H:mm", Locale.getDefault());
        String callDate = phoneCall.date;
        Date dateObj;
        try {
            // The raw date must match "dd.MM.yyyy H:mm"; a ParseException is rethrown unchecked
            // through sneakyThrow and ends the bind.
            dateObj = simpleDateFormat.parse(callDate);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }

        final String typeText;

        // Unchanged text means the call is from neither today nor yesterday, so the whole date is
        // reformatted with the dateTimeFormat string. A null parse result falls back to the
        // current time.
        if (Intrinsics.areEqual(dateText, callDate)) {
            if (context != null) {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(context.getString(R.string.dateTimeFormat), Locale.getDefault());
                if (dateObj == null) {
                    dateObj = new Date();
                }
                dateText = simpleDateFormat2.format(dateObj);
                Intrinsics.checkNotNullExpressionValue(dateText, "SimpleDateFormat(context\u2026format(dateObj ?: Date())");
            }
        } else {
            // Rebuilt from the parsed time, so the label is followed by the timeFormat pattern and
            // not the raw H:mm. The yesterday check runs second, so it wins when both labels
            // appear.
            if (StringsKt.contains(dateText, todayLabel, false) && context != null) {
                dateText = todayLabel + ", " + new SimpleDateFormat(context.getString(R.string.timeFormat), Locale.getDefault()).format(dateObj == null ? new Date() : dateObj);
            }
            if (StringsKt.contains(dateText, yesterdayLabel, false) && context != null) {
                dateText = yesterdayLabel + ", " + new SimpleDateFormat(context.getString(R.string.timeFormat), Locale.getDefault()).format(dateObj == null ? new Date() : dateObj);
            }
        }
        TextView dateView = viewHolder.dateView;
        if (dateView != null) {
            dateView.setText(dateText);
        }
        ImageView actionIcon = viewHolder.actionIcon;
        TextView typeView = viewHolder.typeView;
        // The non-short-circuit | evaluates both checks. Either code marks the call as needing
        // action, shown in red, and "090" also gets the wifi icon.
        if (Intrinsics.areEqual(phoneCall.typeData, "0") | Intrinsics.areEqual(phoneCall.typeData, "090")) {
            // With no context, String.valueOf of null yields the text "null", here and in the
            // label cases below.
            typeText = String.valueOf(context != null ? context.getString(R.string.sResentActionReq) : null);
            if (typeView != null) {
                typeView.setTextColor(Color.rgb(207, 113, 113));
            }
            if (Intrinsics.areEqual(phoneCall.typeData, "090") && actionIcon != null) {
                actionIcon.setImageResource(R.drawable.baseline_wifi_24);
            }
        } else {
            // A typeData under two characters is rebuilt as type plus "08". Type "3" with typeData
            // "7" becomes type "1" and typeData "108", which shows category 8 and the history
            // icon. This writes into the PhoneCall itself, so later binds see the new values.
            if (phoneCall.typeData.length() < 2) {
                if (!Intrinsics.areEqual(phoneCall.type, "1") & !Intrinsics.areEqual(phoneCall.type, "2") & !Intrinsics.areEqual(phoneCall.type, "5") & !Intrinsics.areEqual(phoneCall.type, "6")) {
                    phoneCall.type = "1";
                }
                String newTypeData = phoneCall.type + "08";
                Intrinsics.checkNotNullParameter(newTypeData, "<set-?>");
                phoneCall.typeData = newTypeData;
            }
            // From here typeData needs at least three characters: index 2 picks the category label
            // and index 1 picks the icon.
            String thirdChar = String.valueOf(phoneCall.typeData.charAt(2));
            String secondChar = String.valueOf(phoneCall.typeData.charAt(1));
            String label;
            // Index 2 maps 0 to the hidden-number label and 1 to 8 to the sCat strings; anything
            // else, such as 9, starts as empty.
            switch (thirdChar) {
                case "0":
                    label = String.valueOf(context != null ? context.getString(R.string.hiddenNum) : null);
                    break;
                case "1":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_1) : null);
                    break;
                case "2":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_2) : null);
                    break;
                case "3":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_3) : null);
                    break;
                case "4":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_4) : null);
                    break;
                case "5":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_5) : null);
                    break;
                case "6":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_6) : null);
                    break;
                case "7":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_7) : null);
                    break;
                case "8":
                    label = String.valueOf(context != null ? context.getString(R.string.sCat_8) : null);
                    break;
                default:
                    label = "";
                    break;
            }
            // "9" takes its label from the call type
            if (Intrinsics.areEqual(thirdChar, "9")) {
                // Types 2 and 4 share a label, while 3 or any unlisted type gets
                // sRecentSelfContact.
                switch (phoneCall.type) {
                    case "1":
                        label = String.valueOf(context != null ? context.getString(R.string.sRecentBlackList) : null);
                        break;
                    case "2":
                        label = String.valueOf(context != null ? context.getString(R.string.unsafe_blockExpectContacts) : null);
                        break;
                    case "4":
                        label = String.valueOf(context != null ? context.getString(R.string.unsafe_blockExpectContacts) : null);
                        break;
                    case "5":
                        label = String.valueOf(context != null ? context.getString(R.string.sRecentWhiteList) : null);
                        break;
                    case "6":
                        label = String.valueOf(context != null ? context.getString(R.string.setting_ignore_contacts) : null);
                        break;
                    case "7":
                    case "8":
                        label = String.valueOf(context != null ? context.getString(R.string.cloud_list) : null);
                        // Only the first character is title-cased; an empty label is left as it
                        // is.
                        if (label.length() > 0) {
                            String firstLetter = String.valueOf(CharsKt.titlecase(label.charAt(0)));
                            String rest = label.substring(1);
                            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                            label = firstLetter + rest;
                        }
                        break;
                    default:
                        label = String.valueOf(context != null ? context.getString(R.string.sRecentSelfContact) : null);
                        break;
                }
            }
            // Index 1 equal to 9 shows the wifi icon and any other value the history icon, so each
            // bind on this path resets the icon.
            if (Intrinsics.areEqual(secondChar, "9")) {
                if (actionIcon != null) {
                    actionIcon.setImageResource(R.drawable.baseline_wifi_24);
                }
            } else {
                if (actionIcon != null) {
                    actionIcon.setImageResource(R.drawable.ic_history);
                }
            }
            // The company is appended after a comma unless it is "0" or empty: label "X" with
            // company "Y" gives "X, Y".
            if (!Intrinsics.areEqual(phoneCall.company, "0") & !Intrinsics.areEqual(phoneCall.company, "")) {
                label = label + ", " + phoneCall.company;
            }
            if (typeView != null) {
                // Gray is set on every bind on this path, which undoes the red a reused row may
                // carry.
                typeView.setTextColor(Color.rgb(90, 90, 90));
            }
            typeText = label;
        }
        if (typeView != null) {
            typeView.setText(typeText);
        }
        View actionButton = viewHolder.actionButton;
        if (actionButton != null) {
            // Listeners are set on each bind and capture this holder and call, so a reused row
            // acts on the call it now shows.
            actionButton.setOnClickListener(new ActionClickListener(viewHolder, 3, phoneCall));
        }
        CopyPhoneListener copyPhoneListener = new CopyPhoneListener(viewHolder, context, 1);
        viewHolder.itemView.setOnLongClickListener(copyPhoneListener);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(this.activity);
        Intrinsics.checkNotNullExpressionValue(from, "inflater");
        // Each holder gets this adapter and the parent. viewType is not read, so every row uses
        // one layout.
        return new RecentCallViewHolder(from, (RecyclerView) parent, this);
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic T is erased, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
