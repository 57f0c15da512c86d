/*
 * Holds the update settings screen's views in final fields, each set once by the constructor from
 * views the caller has already looked up. DbUpdateSetActivity builds one this way and wires the
 * switch and the four buttons through these fields; getRoot gives the scroll view to pass to
 * setContentView.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of the update settings screen (activity_db_update_set). */
public final class ActivityDbUpdateSetBinding {
    public final ScrollView rootView;
    public final SwitchMaterial onlineModeSwitch;
    public final Button helpButton;
    public final Button coinButton;
    public final Button shopButton;
    public final Button purchaseButton;

    /**
     * No argument is checked, so a null passed in stays null in its field.
     */
    public ActivityDbUpdateSetBinding(ScrollView rootView, SwitchMaterial onlineModeSwitch, Button helpButton,
                                      Button coinButton, Button shopButton, Button purchaseButton) {
        this.rootView = rootView;
        this.onlineModeSwitch = onlineModeSwitch;
        this.helpButton = helpButton;
        this.coinButton = coinButton;
        this.shopButton = shopButton;
        this.purchaseButton = purchaseButton;
    }

    public View getRoot() {
        return rootView;
    }
}
