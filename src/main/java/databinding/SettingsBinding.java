/*
 * Holds every view of the settings screen as a public field set once in the constructor. Two
 * fields are second names for the same view, so a listener set through either name lands on one
 * button.
 */
package databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Views of fragment_settings, built by SettingsFragment. buttonCache is also read as
 * clearCacheButton and button26 as disableSecurityButton.
 */
public final class SettingsBinding {
    public final ScrollView root;
    public final Button blackListButton;
    public final SwitchMaterial blockHidden;
    public final Button button26;
    /**
     * Same Button object as button26.
     */
    public final Button disableSecurityButton;
    public final Button button32;
    public final Button button33;
    public final Button button34;
    public final Button button38;
    public final Button button39;
    public final Button button40;
    public final Button button55;
    public final Button buttonCache;
    /**
     * Same Button object as buttonCache.
     */
    public final Button clearCacheButton;
    public final Button buttonCloud;
    public final Button buttonForum;
    public final Button buttonManageSubscription;
    /**
     * NoContactsReceiver clears this switch, together with switchShowContacts, when it receives a
     * broadcast.
     */
    public final SwitchMaterial switchIgnoreContacts;
    public final SwitchMaterial switchNotifyIfBlock;
    public final SwitchMaterial switchShowContacts;
    public final TextView textView14;
    public final Button whiteListButton;

    /**
     * Takes twenty views in a fixed order. Most are Buttons, so swapping two arguments still
     * compiles but wires the wrong view.
     */
    public SettingsBinding(ScrollView root, Button blackListButton, SwitchMaterial blockHidden, Button button26,
            Button button32, Button button33, Button button34, Button button38, Button button39, Button button40,
            Button button55, Button buttonCache, Button buttonCloud, Button buttonForum,
            Button buttonManageSubscription, SwitchMaterial switchIgnoreContacts, SwitchMaterial switchNotifyIfBlock,
            SwitchMaterial switchShowContacts, TextView textView14, Button whiteListButton) {
        this.root = root;
        this.blackListButton = blackListButton;
        this.blockHidden = blockHidden;
        this.button26 = button26;
        // Sharing the object keeps both names in step: setting text or a listener on
        // disableSecurityButton changes button26 too.
        this.disableSecurityButton = button26;
        this.button32 = button32;
        this.button33 = button33;
        this.button34 = button34;
        this.button38 = button38;
        this.button39 = button39;
        this.button40 = button40;
        this.button55 = button55;
        this.buttonCache = buttonCache;
        // Likewise, clearCacheButton and buttonCache are one view.
        this.clearCacheButton = buttonCache;
        this.buttonCloud = buttonCloud;
        this.buttonForum = buttonForum;
        this.buttonManageSubscription = buttonManageSubscription;
        this.switchIgnoreContacts = switchIgnoreContacts;
        this.switchNotifyIfBlock = switchNotifyIfBlock;
        this.switchShowContacts = switchShowContacts;
        this.textView14 = textView14;
        this.whiteListButton = whiteListButton;
    }
}
