package app.callfilter.core;

import android.telecom.Call;

/** The call the in-call screen works on; set and cleared by the in-call service. */
public final class CallHolder {
    public static Call currentCall;

    private CallHolder() {
    }
}
