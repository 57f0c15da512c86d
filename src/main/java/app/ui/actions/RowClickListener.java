/*
 * Click handler shared by the views of one entry row. It stores the row's holder, its entry and an
 * index telling which view it was attached to: 0 row, 1 menu button, 2 phone, 3 name, 4 options
 * button, as set by the adapter. Each index leads to the same call, showMenu anchored at the
 * clicked view, so the index does not change the result.
 */
package app.ui.actions;

import android.view.View;

import app.calls.BwEntry;

import kotlin.jvm.internal.Intrinsics;

public final class RowClickListener implements View.OnClickListener {
    public final BwEntry entry;
    public final BwViewHolder holder;
    /**
     * Holds the view index from the adapter, not a list position; values outside 0 to 3 fall to
     * the default branch.
     */
    public final int position;

    public RowClickListener(BwViewHolder holder, BwEntry entry, int position) {
        this.position = position;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        switch(this.position) {
            case 0: {
                // These checks throw if the holder, the entry or the clicked view is null, before
                // any menu opens.
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.entry, "$bw");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                this.holder.showMenu(v, this.entry);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.entry, "$bw");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                this.holder.showMenu(v, this.entry);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.entry, "$bw");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                this.holder.showMenu(v, this.entry);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.entry, "$bw");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                this.holder.showMenu(v, this.entry);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.entry, "$bw");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                this.holder.showMenu(v, this.entry);
            }
        }
    }
}
