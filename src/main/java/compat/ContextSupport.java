package compat;

/**
 * Shared helper state for the context helpers (ContextCompat's lock object).
 */
public final class ContextSupport {
    public static final Object lock = new Object();

    private ContextSupport() {
    }
}
