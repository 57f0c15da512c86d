/*
 * Holds the status fragment's views in final fields, each set once by the constructor from views
 * looked up by the caller. Six views are stored in two fields each by chained assignment, so a
 * change made through either name changes the one view on screen. getRoot returns the scroll view
 * that is the fragment's root.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

/**
 * Views of fragment_status, built by StatusFragment. The screen's code reads some views under two
 * names (textStatus/statusText, refreshButton/updateButton, blockedNums/textInfo, dbSize/textDbSize,
 * updateStatus/textWarning, lastUpdate/textLastSync); both names hold the same view.
 */
public final class FragmentStatusBinding {
    public final ScrollView rootView;
    public final TextView blockedNums;
    public final TextView textInfo;
    /** button21: turns protection on. */
    public final Button activateView;
    /** button22: opens the default-app help. */
    public final Button activateButton;
    public final Button refreshButton;
    public final Button updateButton;
    public final TextView dataSaver;
    public final TextView dbSize;
    public final TextView textDbSize;
    public final Guideline guideline2;
    public final ImageButton imageButton;
    public final ImageView imageStatus;
    public final ImageView imageStatusDisable;
    public final TextView lastUpdate;
    public final TextView textLastSync;
    public final TextView textStatus;
    public final TextView statusText;
    public final TextView updateStatus;
    public final TextView textWarning;
    /** textView12. */
    public final TextView disableTimer;
    public final TextView textView13;

    /**
     * Parameter names follow the layout's view ids, while several fields use other names: button21
     * goes to activateView, button22 to activateButton, imageButton2 to imageButton and textView12
     * to disableTimer. Callers must keep this order, because many arguments share the TextView or
     * Button type.
     */
    public FragmentStatusBinding(ScrollView rootView, TextView blockedNums, Button button21, Button button22,
            Button buttonRefresh, TextView dataSaver, TextView dbSize, Guideline guideline2,
            ImageButton imageButton2, ImageView imageStatus, ImageView imageStatusDisable, TextView lastUpdate,
            TextView textStatus, TextView textUpdateStatus, TextView textView12, TextView textView13) {
        this.rootView = rootView;
        // Assignment runs right to left: textInfo gets blockedNums first, then blockedNums gets
        // the same reference, so both fields point at one TextView.
        this.blockedNums = this.textInfo = blockedNums;
        this.activateView = button21;
        this.activateButton = button22;
        this.refreshButton = this.updateButton = buttonRefresh;
        this.dataSaver = dataSaver;
        this.dbSize = this.textDbSize = dbSize;
        this.guideline2 = guideline2;
        this.imageButton = imageButton2;
        this.imageStatus = imageStatus;
        this.imageStatusDisable = imageStatusDisable;
        this.lastUpdate = this.textLastSync = lastUpdate;
        this.textStatus = this.statusText = textStatus;
        this.updateStatus = this.textWarning = textUpdateStatus;
        this.disableTimer = textView12;
        this.textView13 = textView13;
    }

    public View getRoot() {
        return rootView;
    }
}
