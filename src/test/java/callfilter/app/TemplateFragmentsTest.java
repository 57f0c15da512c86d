/*
 * Hosts each of three template navigation graphs in a bare activity and clicks the current
 * fragment's buttons, checking after each click which destination the controller reached.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateFragmentsTest {

  @Test
  public void templateFragmentsNavigateToEachOtherWithTheirButtons() {
    // Each row is a graph followed by pairs of button id and expected destination; the first two
    // rows have two pairs (i = 1, 3), the third has one (i = 1).
    int[][] graphs = {
        {R.xml.nav_template5, R.id.button_first, R.id.Second4Fragment, R.id.button_second, R.id.First5Fragment},
        {R.xml.nav_template6, R.id.button_first, R.id.Second5Fragment, R.id.button_second, R.id.First6Fragment},
        {R.xml.nav_template7, R.id.button_second, R.id.First7Fragment}};
    for (int[] graph : graphs) {
      // A fresh host per graph keeps each graph's back stack apart.
      AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      NavHostFragment nav = NavHostFragment.create(graph[0]);
      // commitNow attaches the host and its start destination before the first click looks up the
      // primary fragment.
      host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, nav).commitNow();
      for (int i = 1; i < graph.length; i += 2) {
        nav.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(graph[i]).performClick();
        // Idling the main looper runs the navigation the click queued, so the current destination
        // is updated before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(graph[i + 1], nav.getNavController().getCurrentDestination().getId());
      }
    }
  }
}
