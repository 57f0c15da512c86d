/*
 * Holds the views of one inflated entry row and opens its popup menu. The constructor looks each
 * child up once by id, and any of them can be null if the layout lacks that id, which is why the
 * adapter null-checks every field. showMenu is reached through RowClickListener.
 */
package app.ui.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callfilter.app.R;

import androidx.appcompat.widget.PopupMenu;

import app.calls.BwEntry;

import kotlin.jvm.internal.Intrinsics;

public final class BwViewHolder extends RecyclerView.ViewHolder {
    public final BwListAdapter adapter;
    public final ImageView statusIcon;
    public final TextView nameField;
    public final TextView phoneField;

    public final ImageButton menuButton;
    public final Button optionsButton;

    public BwViewHolder(LayoutInflater inflater, RecyclerView recyclerView, BwListAdapter adapter) {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        super(inflater.inflate(R.layout.bw_row, recyclerView, false));
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        View v = this.itemView;
        this.adapter = adapter;
        this.phoneField = v.findViewById(R.id.textView_phone);
        this.nameField = v.findViewById(R.id.textView_name);
        this.statusIcon = v.findViewById(R.id.imageView_status);
        this.menuButton = v.findViewById(R.id.imageButton);
        this.optionsButton = v.findViewById(R.id.button);
    }

    public final void showMenu(View view, BwEntry bwEntry) {
        PopupMenu popupMenu;
        ImageButton menuButton = this.menuButton;
        // The menu takes its context from the menu button, so without that button no menu appears
        // even when another view was clicked; the popup is anchored at the clicked view and its
        // item clicks go to a TaskHandler for this entry.
        Context context = menuButton == null ? null : menuButton.getContext();
        popupMenu = context == null ? null : new PopupMenu(((Context)context), ((View)view));
        if(popupMenu != null) {
            popupMenu.getMenuInflater().inflate(R.menu.bl_list_menu, popupMenu.getMenu());
        }

        if(popupMenu != null) {
            popupMenu.setOnMenuItemClickListener(new TaskHandler(view, this, bwEntry, 0));
        }

        if(popupMenu != null) {
            popupMenu.show();
        }
    }
}
