/*
 * Holds the cloud-list screen's views in final fields, each set once by the constructor from views
 * the caller has looked up. getRoot returns the scroll view, which is the screen's root view to
 * hand to setContentView. The name input, its apply button, the status text, the three switches
 * and the two link buttons are reached through these fields.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of the cloud-list screen (activity_pbl). */
public final class ActivityPblBinding {
    public final ScrollView rootView;
    public final EditText listNameInput;
    public final Button applyButton;
    public final TextView statusText;
    public final SwitchMaterial modeOneSwitch;
    public final SwitchMaterial modeTwoSwitch;
    public final SwitchMaterial offlineSwitch;
    public final Button forumButton;
    public final Button wildcardsButton;

    /**
     * Parameters follow the field order. Several arguments share a type (three switches, three
     * buttons), so passing two of them swapped still compiles and binds the wrong view.
     */
    public ActivityPblBinding(ScrollView rootView, EditText listNameInput, Button applyButton, TextView statusText,
                              SwitchMaterial modeOneSwitch, SwitchMaterial modeTwoSwitch, SwitchMaterial offlineSwitch,
                              Button forumButton, Button wildcardsButton) {
        this.rootView = rootView;
        this.listNameInput = listNameInput;
        this.applyButton = applyButton;
        this.statusText = statusText;
        this.modeOneSwitch = modeOneSwitch;
        this.modeTwoSwitch = modeTwoSwitch;
        this.offlineSwitch = offlineSwitch;
        this.forumButton = forumButton;
        this.wildcardsButton = wildcardsButton;
    }

    public View getRoot() {
        return rootView;
    }
}
