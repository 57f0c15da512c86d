package androidx.appcompat.app;

import java.util.List;

/** Stand-in for Play Billing's pricing phases (not rebuilt), under the short name the code uses: list n. */
public final class o0_2 {
    public final Object n;

    public o0_2(List<com.android.billingclient.api.l_2> phases) {
        this.n = phases;
    }
}
