package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a shrunk two-slot holder (not rebuilt), used as the subscription screen's binding
 * (root n, content binding o) and as Play Billing's product details params builder (product n,
 * offer token o).
 */
public final class i3_2 {
    public Object n;
    public Object o;

    public i3_2(Object n, int kind, Object o) {
        this.n = n;
        this.o = o;
    }

    public i3_2(androidx.activity.e_2 marker) {
    }
}
