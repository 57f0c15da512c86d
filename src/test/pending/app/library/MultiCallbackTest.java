// Waits in src/test/pending until the multi-issue files it goes through compile; then it moves to src/test/java.
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.listeners.MultiCallback;
import cache.SharedCache;
import channels.ChannelHandler;
import channels.ChannelMessage;
import com.google.firebase.messaging.EnhancedIntentService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
  public static class WorkService extends EnhancedIntentService {
    final List<Intent> handled = new ArrayList<>();

    @Override
    public void handleIntent(Intent intent) {
      handled.add(intent);
    }
  }

  @Test
  public void fansMessagesOutRemovesPendingRequestsAndFinishesIntents() {
    List<String> got = new ArrayList<>();
    ChannelHandler first = message -> got.add("first " + message.payload);
    ChannelHandler second = message -> got.add("second " + message.payload);
    new MultiCallback(first, 4, second).handle(new ChannelMessage("hi"));
    assertEquals(List.of("first hi", "second hi"), got);

    SharedCache cache = new SharedCache();
    PendingTask task = new PendingTask();
    cache.pendingRequests.put("token", task);
    cache.pendingRequests.put("other", new PendingTask());
    assertSame(task, new MultiCallback(cache, 5, "token").then(task));
    assertEquals(List.of("other"), new ArrayList<>(cache.pendingRequests.keySet()));

    WorkService service = Robolectric.buildService(WorkService.class).create().get();
    Intent one = new Intent("one");
    Intent two = new Intent("two");
    service.onStartCommand(one, 0, 1);
    service.onStartCommand(two, 0, 2);
    assertEquals(List.of(one, two), service.handled);
    new MultiCallback(service, 6, one).onComplete(task);
    assertFalse(Shadows.shadowOf(service).isStoppedBySelf());
    new MultiCallback(service, 6, two).onComplete(task);
    assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
  }
}
