package views;

/**
 * Stand-in for the shrunk one-slot holder (not rebuilt): Play Billing's product query builder
 * keeps its products in items; other callers keep a value.
 */
public final class ViewAttributes {
    public Object items;
    public Object value;

    public ViewAttributes() {
    }

    public ViewAttributes(int kind) {
    }
}
