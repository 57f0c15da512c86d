/*
 * Click handler for in-call buttons. The action code picks whether the call held in
 * CallHolder.currentCall is answered or disconnected.
 */
package app.listeners;

import android.telecom.Call;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.callfilter.core.CallHolder;

public final class CallButtonListener implements View.OnClickListener {
    public final int action;

    public CallButtonListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Call currCall = CallHolder.currentCall;
                // Throws NullPointerException when no call is held, so these buttons must act only
                // while a call exists.
                Intrinsics.checkNotNull(currCall);
                // 0 is the audio-only video state, so the call is answered without video.
                currCall.answer(0);
                return;
            }
            case 1: {
                Call currCall = CallHolder.currentCall;
                Intrinsics.checkNotNull(currCall);
                currCall.disconnect();
                return;
            }
            default: {
                // Any other action code ignores the click.
                return;
            }
        }
    }
}
