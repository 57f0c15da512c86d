package callfilter.app.services;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;

import app.callfilter.core.CallHolder;
import app.callfilter.core.CallStateListener;
import callfilter.app.CallActivity;

/**
 * The in-call service the dialer role needs: keeps the current call in CallHolder, with
 * CallStateListener registered, and opens the in-call screen for it.
 */
public class InCallScreenService extends InCallService {
    private final CallStateListener listener = new CallStateListener();

    @Override
    public void onCallAdded(Call call) {
        CallHolder.currentCall = call;
        call.registerCallback(listener);
        Intent intent = new Intent(this, CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCallRemoved(Call call) {
        call.unregisterCallback(listener);
        if (CallHolder.currentCall == call) {
            CallHolder.currentCall = null;
        }
    }
}
