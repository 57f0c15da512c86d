/*
 * Holds the cache screen's root, clear button and cached-phones text. There is no inflate here, so
 * the caller passes views it has already found.
 */
package databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/** Views of activity_cache_management. */
public final class CacheManagementBinding {
    public final ScrollView root;
    public final Button clearButton;
    public final TextView textCachedPhones;

    public CacheManagementBinding(ScrollView root, Button clearButton, TextView textCachedPhones) {
        this.root = root;
        this.clearButton = clearButton;
        this.textCachedPhones = textCachedPhones;
    }
}
