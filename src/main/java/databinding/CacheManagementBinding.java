package databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Views of activity_cache_management; o is the list of cached numbers.
 */
public final class CacheManagementBinding {
    public final ScrollView root;
    public final Button clearButton;
    public final TextView o;

    public CacheManagementBinding(ScrollView root, Button clearButton, TextView o) {
        this.root = root;
        this.clearButton = clearButton;
        this.o = o;
    }
}
