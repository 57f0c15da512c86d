/*
 * Holds the subscription screen content's views in final fields, each set once by the constructor.
 * The root is a SwipeRefreshLayout, and there is no getRoot, so callers use rootView directly.
 */
package bindings;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding of the subscription screen's content (content_smi). */
public final class HomeLayoutBinding {
    public final TextView annualPrice;
    public final Button button50;
    public final Button button51;
    public final TextView priceMonth;
    public final CheckBox radioAnnual;
    public final CheckBox radioMon;
    public final SwipeRefreshLayout rootView;
    public final TextView textView35;

    /**
     * Arguments come in alphabetical field order, with rootView seventh. Three TextViews, two
     * Buttons and two CheckBoxes share types, so a swapped order still compiles.
     */
    public HomeLayoutBinding(TextView annualPrice, Button button50, Button button51, TextView priceMonth,
                             CheckBox radioAnnual, CheckBox radioMon, SwipeRefreshLayout rootView, TextView textView35) {
        this.annualPrice = annualPrice;
        this.button50 = button50;
        this.button51 = button51;
        this.priceMonth = priceMonth;
        this.radioAnnual = radioAnnual;
        this.radioMon = radioMon;
        this.rootView = rootView;
        this.textView35 = textView35;
    }
}
