package util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Placeholder (issue 10 owns this class): Kotlin's listOf for the Java callers. */
public final class CoroutineScopeFactory {
    private CoroutineScopeFactory() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
