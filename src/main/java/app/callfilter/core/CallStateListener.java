/*
 * Call callback whose state-change handler only null-checks the call and does nothing more.
 */
package app.callfilter.core;

import android.telecom.Call;

import kotlin.jvm.internal.Intrinsics;

public final class CallStateListener extends Call.Callback {
    @Override
    public final void onStateChanged(Call call, int state) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
