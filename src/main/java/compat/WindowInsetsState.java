package compat;

/** The window insets a view is laid out against. */
public interface WindowInsetsState {
    /** The top inset, the height of the status bar, in pixels. */
    int getTopInset();
}
