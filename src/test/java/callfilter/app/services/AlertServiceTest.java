/*
 * Starts the alert overlay service with call details and inspects the one view it adds through the
 * window manager. The overlay opens at the position stored in settings. A drag moves it and saves
 * the new corner with a toast, and a tap without movement removes it.
 */
package callfilter.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import callfilter.app.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static void touch(View view, int action, float x, float y) {
    // Down time and event time are both the current uptime and meta state is 0, so each call
    // dispatches a standalone event at (x, y).
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  @Test
  public void alertShowsLabelMovesAndClosesOnTap() {
    SharedPreferences settings = context.getSharedPreferences("Settings", 0);
    settings.edit().putInt("alertX", 10).putInt("alertY", 20).commit();
    Intent start = new Intent(context, AlertService.class)
        .putExtra("CALL", "CALL").putExtra("text", "Spam").putExtra("type", 1).putExtra("who", "ACME");
    AlertService service = Robolectric.buildService(AlertService.class, start).create().startCommand(0, 1).get();

    WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
    List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    // Exactly one overlay view, whose label joins the text and who extras with a comma.
    assertEquals(1, views.size());
    View alert = views.get(0);
    assertEquals("Spam, ACME", ((TextView) alert.findViewById(R.id.alertText)).getText().toString());
    WindowManager.LayoutParams params = (WindowManager.LayoutParams) alert.getLayoutParams();
    assertEquals(10, params.x);
    assertEquals(20, params.y);

    // Dragging from (100,100) to (130,160) moves by (30,60); added to the stored (10,20) this
    // gives the saved (40,80).
    touch(alert, MotionEvent.ACTION_DOWN, 100, 100);
    touch(alert, MotionEvent.ACTION_MOVE, 130, 160);
    touch(alert, MotionEvent.ACTION_UP, 130, 160);
    assertEquals(40, settings.getInt("alertX", 0));
    assertEquals(80, settings.getInt("alertY", 0));
    assertEquals(context.getString(R.string.pas_ToastXYSaved), ShadowToast.getTextOfLatestToast());
    // A drag saves the position but leaves the overlay open.
    assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());

    // Down and up at the same point count as a tap, which closes the overlay.
    touch(alert, MotionEvent.ACTION_DOWN, 130, 160);
    touch(alert, MotionEvent.ACTION_UP, 130, 160);
    assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().isEmpty());
  }
}
