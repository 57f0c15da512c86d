package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import app.calls.BwDatabase;
import app.calls.BwEntry;
import callfilter.app.ui.bwlist.addBWActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The black and white lists: the list screen and its entry form. */
@RunWith(RobolectricTestRunner.class)
public class BwListsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private addBWActivity openForm(Intent extras) {
    return Robolectric.buildActivity(addBWActivity.class, extras.setClass(context, addBWActivity.class)).setup().get();
  }

  @Test
  public void addFormChecksTheNumberAndAddsItOnce() {
    addBWActivity form = openForm(new Intent().putExtra("type", 1));
    EditText phone = form.binding.editTextPhone;
    Button add = form.binding.buttonAdd;
    assertFalse(add.isEnabled());
    phone.setText("5");
    assertFalse(add.isEnabled());
    assertNull(phone.getError());
    phone.setText("+12a*");
    assertFalse(add.isEnabled());
    assertEquals(context.getString(R.string.sBwNumberError), String.valueOf(phone.getError()));
    phone.setText("+1555**");
    assertTrue(add.isEnabled());
    form.binding.nameInput.setText("Spam");
    add.performClick();
    assertEquals(context.getString(R.string.sBwAddedToast), ShadowToast.getTextOfLatestToast());
    assertTrue(form.isFinishing());

    addBWActivity again = openForm(new Intent().putExtra("type", 2).putExtra("phone", "+1555**"));
    assertTrue(again.binding.buttonAdd.isEnabled());
    again.binding.buttonAdd.performClick();
    assertEquals(context.getString(R.string.sErrorAddToList), ShadowToast.getTextOfLatestToast());
    List<?> black = new BwDatabase(context).listByType(1);
    assertEquals(1, black.size());
    assertEquals(new BwEntry(1, "+1555**", "Spam", null), black.get(0));
    assertEquals(0, new BwDatabase(context).listByType(2).size());
  }
}
