package collections;

import kotlin.collections.ArraysKt;

/** Kotlin's Array.contains under the short name the code calls. */
public final class ArrayUtils {
    public static <T> boolean contains(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }
}
