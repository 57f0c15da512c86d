package attributes;

import androidx.constraintlayout.core.motion.utils.KeyCache;

/** Cached attribute values of views, by view and attribute name. */
public class ViewAttributes extends KeyCache {

    /** The cached first value of the view's attribute, or NaN when none is cached. */
    public float getFloat(Object view, String attributeName) {
        return getFloatValue(view, attributeName, 0);
    }
}
