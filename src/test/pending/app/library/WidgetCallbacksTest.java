// Waits in src/test/pending until the multi-issue files it goes through compile; then it moves to src/test/java.
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.listeners.ActionClickListener;
import app.listeners.CheckedChangeListener;
import app.listeners.NavClickListener;
import app.widget.TransientBar;
import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetCallbacksTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light);

  private Chip chip(int id) {
    Chip chip = new Chip(themed);
    chip.setId(id);
    chip.setCheckable(true);
    return chip;
  }

  @Test
  public void chipCheckChangeReachesItsGroup() {
    ChipGroup group = new ChipGroup(themed);
    group.setSingleSelection(true);
    Chip first = chip(1);
    Chip second = chip(2);
    group.addView(first);
    group.addView(second);
    List<Integer> seen = new ArrayList<>();
    group.setOnCheckedChangeListener((g, id) -> seen.add(id));
    first.setOnCheckedChangeListener(new CheckedChangeListener(first, 2));
    first.performClick();
    assertEquals(1, group.getCheckedChipId());

    new CheckedChangeListener(second, 2).onCheckedChanged(second, true);
    assertTrue(second.isChecked());
    assertFalse(first.isChecked());
    assertEquals(2, group.getCheckedChipId());
    new CheckedChangeListener(second, 2).onCheckedChanged(second, false);
    assertEquals(View.NO_ID, group.getCheckedChipId());
    assertTrue(seen.contains(1) && seen.contains(2));
    assertEquals(View.NO_ID, (int) seen.get(seen.size() - 1));
  }

  @Test
  public void endIconsClearTheTextAndTogglePasswordMaskKeepingTheCursor() {
    TextInputLayout layout = new TextInputLayout(themed);
    TextInputEditText edit = new TextInputEditText(layout.getContext());
    layout.addView(edit);
    edit.setText("secret");
    edit.setSelection(3);

    new NavClickListener(12, layout).onClick(null);
    assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
    assertEquals(3, edit.getSelectionEnd());
    new NavClickListener(12, layout).onClick(null);
    assertNull(edit.getTransformationMethod());
    assertEquals(3, edit.getSelectionEnd());

    new NavClickListener(10, layout).onClick(null);
    assertEquals("", edit.getText().toString());
  }

  @Test
  public void transientBarActionRunsAndThenDismissesTheBar() {
    FrameLayout parent = new FrameLayout(themed);
    activity.setContentView(parent);
    ContentViewCallback noAnimation = new ContentViewCallback() {
      @Override public void animateContentIn(int delay, int duration) {}
      @Override public void animateContentOut(int delay, int duration) {}
    };
    TransientBar bar = new TransientBar(parent, new TextView(themed), noAnimation);
    List<String> events = new ArrayList<>();
    bar.addCallback(new BaseTransientBottomBar.BaseCallback<TransientBar>() {
      @Override public void onDismissed(TransientBar b, int event) { events.add("dismissed " + event); }
    });
    bar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);
    bar.show();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(bar.isShown());

    new ActionClickListener(bar, 4, (View.OnClickListener) v -> events.add("action")).onClick(parent);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(List.of("action", "dismissed 1"), events);
    assertFalse(bar.isShownOrQueued());
  }
}
