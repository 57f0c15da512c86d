/*
 * Checks the in-call path: InCallScreenService receives a Call, publishes it in the static
 * CallHolder.currentCall and starts CallActivity, whose answer and hang-up buttons reach telecom
 * as answerCall and disconnectCall, and removing the call clears the holder. The Call is built by
 * reflection around a dynamic proxy of the hidden telecom adapter interface, so each request the
 * screen makes is recorded by method name instead of reaching a telephony stack.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import app.callfilter.core.CallHolder;
import callfilter.app.services.InCallScreenService;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

  @Test
  public void inCallScreenAnswersAndHangsUpTheCurrentCall() throws Exception {
    // the telecom side of the call records what the screen asks of it
    List<String> asked = new ArrayList<>();
    // The interface is hidden from the SDK, so it is loaded by name and implemented with a proxy
    // that answers every call with null.
    Class<?> telecom = Class.forName("com.android.internal.telecom.IInCallAdapter");
    Object adapter = Proxy.newProxyInstance(telecom.getClassLoader(), new Class<?>[] {telecom},
        (proxy, method, args) -> {
          asked.add(method.getName());
          return null;
        });
    // InCallAdapter and Call have no public constructors, so both are built through
    // ReflectionHelpers with explicit parameter types.
    InCallAdapter inCallAdapter = ReflectionHelpers.callConstructor(InCallAdapter.class,
        ClassParameter.from(telecom, adapter));
    Call call = ReflectionHelpers.callConstructor(Call.class,
        ClassParameter.from(android.telecom.Phone.class, null),
        ClassParameter.from(String.class, "call-1"),
        ClassParameter.from(InCallAdapter.class, inCallAdapter),
        ClassParameter.from(String.class, "callfilter.app"),
        ClassParameter.from(int.class, 34));

    InCallScreenService service = Robolectric.buildService(InCallScreenService.class).create().get();
    service.onCallAdded(call); // as telecom hands it on
    assertSame(call, CallHolder.currentCall);
    Intent screen = shadowOf(service).getNextStartedActivity();
    assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());

    // Built from the intent the service started, so it sees the same holder state.
    CallActivity activity = Robolectric.buildActivity(CallActivity.class, screen).setup().get();
    activity.findViewById(R.id.answerButton).performClick();
    activity.findViewById(R.id.hangUpButton).performClick();
    // Both names in click order show each button went straight to the adapter of the current call.
    assertEquals(List.of("answerCall", "disconnectCall"), asked);

    service.onCallRemoved(call);
    // Removing the call must clear the static holder, or it would leak into the next call.
    assertNull(CallHolder.currentCall);
  }
}
