/*
 * Holds a flag set plus a LinkedHashMap cache; EMPTY is a shared instance built from the empty
 * set, the only set type the constructor accepts.
 */
package core.flags;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class FlagSet {
    public final LinkedHashMap<Object, Object> cache;
    public static final FlagSet EMPTY;
    public final Set flags;

    static {
        EMPTY = new FlagSet(EmptySet.INSTANCE);
    }

    public FlagSet(EmptySet set) {
        Intrinsics.checkNotNullParameter(set, "flags");
        this.flags = set;
        // Capacity 16 and load factor 0.75 are the usual HashMap defaults; entries keep insertion
        // order.
        cache = new LinkedHashMap<Object, Object>(16, 0.75F);
    }
}
