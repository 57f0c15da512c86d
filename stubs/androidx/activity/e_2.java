package androidx.activity;

/** Stand-in for the shrunk marker type of Play Billing's params builder constructor (not rebuilt). */
public final class e_2 {
    private e_2() {
    }
}
