/*
 * Orders objects for sorting, with sortKind choosing one rule per instance: views by elevation or
 * by top edge, entries by their order number, activity transitions by activity type then
 * transition type, constructors by parameter count, and strings by their characters from index 4
 * on. compare casts both arguments to the type its case expects, so a list of any other type fails
 * with ClassCastException.
 */
package app.sorting;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.order.OrderedEntry;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.location.ActivityTransition;

import java.lang.reflect.Constructor;
import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    /**
     * Set once in the constructor. 0 and 5 take views, 1 OrderedEntry, 3 ActivityTransition, 6
     * Constructor, and every other value String.
     */
    public final int sortKind;

    public OrderingComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    /**
     * Only sortKind 0 sorts by elevation; any other kind, including 5 coming from compare, falls
     * to the top-edge order.
     */
    public final int compareViews(View view, View view2) {
        switch (this.sortKind) {
            case 0:
                // Sort by elevation descending
                float m = ViewCompat.getZ(view);
                float m2 = ViewCompat.getZ(view2);
                if (m > m2) {
                    return -1;
                }
                // Returning -1 when the first view is higher puts it earlier: Z 8 against Z 2
                // gives -1.
                return m < m2 ? 1 : 0;
            default:
                // Sort by top ascending
                return view.getTop() - view2.getTop();
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKind) {
            case 0:
                return compareViews((View) obj, (View) obj2);
            case 1:
                // The smaller order sorts first: orders 2 and 5 give -3.
                return ((OrderedEntry) obj).order - ((OrderedEntry) obj2).order;
            case 3: {
                // Compares the first field, then the second one
                ActivityTransition transition = (ActivityTransition) obj;
                ActivityTransition transition2 = (ActivityTransition) obj2;
                Intrinsics.checkNotNull(transition);
                Intrinsics.checkNotNull(transition2);
                int m = transition.activityType;
                int m2 = transition2.activityType;
                if (m != m2) {
                    return m < m2 ? -1 : 1;
                }
                int n = transition.transitionType;
                int n2 = transition2.transitionType;
                if (n != n2) {
                    return n < n2 ? -1 : 1;
                }
                return 0;
            }
            case 5:
                return compareViews((View) obj, (View) obj2);
            case 6: {
                // Constructors with more parameters come first
                Integer valueOf = Integer.valueOf(((Constructor) obj2).getParameterTypes().length);
                Integer valueOf2 = Integer.valueOf(((Constructor) obj).getParameterTypes().length);
                if (valueOf == valueOf2) {
                    return 0;
                }
                if (valueOf == null) {
                    return -1;
                }
                if (valueOf2 == null) {
                    return 1;
                }
                return ((Comparable) valueOf).compareTo(valueOf2);
            }
            default: {
                // Compares the strings from the fifth character on, the shorter one first on a tie
                String s = (String) obj;
                String s2 = (String) obj2;
                Intrinsics.checkNotNullParameter(s, "a");
                Intrinsics.checkNotNullParameter(s2, "b");
                int min = Math.min(s.length(), s2.length());
                // The loop starts at index 4, so the first four characters never matter. Strings
                // of four characters or fewer are ordered by length alone, so "abcd" against
                // "wxyz" gives 0.
                for (int i = 4; i < min; i++) {
                    char charAt = s.charAt(i);
                    char charAt2 = s2.charAt(i);
                    if (charAt != charAt2) {
                        if (Intrinsics.compare(charAt, charAt2) < 0) {
                            return -1;
                        }
                        return 1;
                    }
                }
                // When every compared character matches, the shorter string comes first: "abcdX"
                // against "wxyzXQ" gives -1.
                int length = s.length();
                int length2 = s2.length();
                if (length == length2) {
                    return 0;
                }
                return length < length2 ? -1 : 1;
            }
        }
    }
}
