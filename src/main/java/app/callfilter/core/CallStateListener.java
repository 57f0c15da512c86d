package app.callfilter.core;

import android.telecom.Call;

import checks.NullChecks;

public final class CallStateListener extends Call.Callback {
    @Override
    public final void onStateChanged(Call call, int state) {
        // The argument is checked; state changes are otherwise ignored.
        NullChecks.checkNotNullParameter(call, "call");
    }
}
