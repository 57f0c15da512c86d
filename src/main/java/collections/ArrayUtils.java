package collections;

import kotlin.collections.ArraysKt;

/** Placeholder (issue 10 owns this class): Kotlin's Array.contains for the Java callers. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> boolean contains(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }
}
