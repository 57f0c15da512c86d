package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's internal immutable list (not rebuilt): m() copies a list. */
public final class zzai {
    public static List m(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
