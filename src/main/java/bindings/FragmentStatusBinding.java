package bindings;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

/**
 * Placeholder (issue 3 owns this class): the status screen's views that the database update
 * shows its state on, built as StatusFragment builds its binding.
 */
public final class FragmentStatusBinding {
    public final ScrollView rootView;
    public final TextView textInfo;
    public final TextView textDbSize;
    public final TextView textWarning;
    public final TextView textLastSync;
    public final TextView textStatus;
    public final TextView statusText;
    public final Button updateButton;
    public final Button refreshButton;

    public FragmentStatusBinding(ScrollView rootView, TextView blockedNums, Button button21, Button button22,
                                 Button buttonRefresh, TextView dataSaver, TextView dbSize, Guideline guideline2,
                                 ImageButton imageButton2, ImageView imageStatus, ImageView imageStatusDisable,
                                 TextView lastUpdate, TextView textStatus, TextView textUpdateStatus,
                                 TextView textView12, TextView textView13) {
        this.rootView = rootView;
        this.textInfo = blockedNums;
        this.textDbSize = dbSize;
        this.textWarning = textUpdateStatus;
        this.textLastSync = lastUpdate;
        this.textStatus = textStatus;
        this.statusText = textStatus;
        this.updateButton = buttonRefresh;
        this.refreshButton = buttonRefresh;
    }
}
