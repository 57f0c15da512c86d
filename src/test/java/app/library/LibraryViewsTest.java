/*
 * Checks small view, lifecycle and lambda helpers under Robolectric, building real Android and
 * library objects, passing them through one helper and checking the result. OrderingComparator and
 * ValueSupplier are each tried kind by kind, with inputs chosen so that each kind's order or value
 * is visible. The last two tests trace a helper through worked numbers: a wave attribute sampled
 * at fixed times, and a sheet's top compared with a status bar height.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.SavedStateHandlesVMCreator;
import androidx.lifecycle.ValueSupplier;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import app.anim.WaveKeyCycle;
import app.order.OrderedEntry;
import app.sheet.StatusBarSheetCallback;
import app.sorting.OrderingComparator;
import app.viewmodel.EmptyCreationExtras;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelInitializer;
import attributes.ViewAttributes;
import com.google.android.gms.location.ActivityTransition;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.jvm.functions.Function0;
import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.TlsVersion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import service.Service;
import service.ServiceBuilder;
import spline.SplineCurve;
import tls.CertificateHolder;
import values.TriLong;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Sorts a copy with the comparator of the given kind, leaving the arguments as passed.
   */
  private static <T> List<T> sorted(int kind, T... items) {
    List<T> list = new ArrayList<>(Arrays.asList(items));
    list.sort(new OrderingComparator(kind));
    return list;
  }

  /**
   * Builds a view with a given elevation and top, the values the view kinds of the comparator are
   * tried on.
   */
  private View view(float elevation, int top) {
    View v = new View(context);
    v.setElevation(elevation);
    v.setTop(top);
    return v;
  }

  @Test
  public void orderingComparatorSortsByEachKind() throws Exception {
    View low = view(1, 50);
    View high = view(5, 10);
    // Kinds 0 and 5 both put the view with elevation 5 and top 10 before the one with elevation 1
    // and top 50.
    assertEquals(List.of(high, low), sorted(0, low, high));
    assertEquals(List.of(high, low), sorted(5, low, high));

    OrderedEntry one = new OrderedEntry(1);
    OrderedEntry three = new OrderedEntry(3);
    // Kind 1 orders entries by their number, smallest first.
    assertEquals(List.of(one, three), sorted(1, three, one));

    ActivityTransition t10 = new ActivityTransition(1, 0);
    ActivityTransition t01 = new ActivityTransition(0, 1);
    ActivityTransition t00 = new ActivityTransition(0, 0);
    // Kind 3 orders transitions by the first value, then by the second: (0,0), (0,1), (1,0).
    assertEquals(List.of(t00, t01, t10), sorted(3, t10, t01, t00));

    Constructor<?> none = Object.class.getConstructor();
    Constructor<?> two = Thread.class.getConstructor(Runnable.class, String.class);
    // Kind 6 puts the two-parameter constructor before the no-argument one.
    assertEquals(List.of(two, none), sorted(6, none, two));

    // Kind 2 puts shorter strings first; of the two five-letter ones "wxyzA" goes ahead of
    // "abcdX", and "abcdXY" comes last.
    assertEquals(List.of("zzzz", "wxyzA", "abcdX", "abcdXY"), sorted(2, "abcdXY", "abcdX", "wxyzA", "zzzz"));
  }

  /**
   * Throws a checked exception where none may be declared: in a lambda with no throws clause T is
   * inferred as RuntimeException, and the unchecked cast lets the original exception through
   * unchanged.
   */
  private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
    throw (T) t;
  }

  @Test
  public void lambdasGivePeerCertificatesBigIntegerServiceAndViewModels() throws Exception {
    Handshake handshake = Handshake.get(TlsVersion.TLS_1_2, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
        List.of(LibraryHelpersTest.cert("leaf")), List.of());
    // Kind 7 reads the handshake from the holder and returns its peer certificates.
    assertEquals(handshake.peerCertificates(), new ValueSupplier(7, new CertificateHolder(handshake)).invoke());
    Function0<Object> unverified = () -> { throw sneaky(new SSLPeerUnverifiedException("no peer")); };
    // When getting the peers throws SSLPeerUnverifiedException, kind 6 returns an empty list
    // instead.
    assertEquals(List.of(), new ValueSupplier(6, unverified).invoke());

    // Kind 2 joins the three parts high to low in 32-bit steps: 1·2^64 + 0·2^32 + 2 =
    // 18446744073709551618.
    assertEquals(new BigInteger("18446744073709551618"), new ValueSupplier(2, new TriLong(1, 0, 2)).invoke());
    // Kind 1 builds a Service from the builder's context and config.
    Service service = (Service) new ValueSupplier(1, new ServiceBuilder(context, "config")).invoke();
    assertSame(context, service.context);
    assertEquals("config", service.config);

    Object first = SavedStateHandlesVMCreator.INSTANCE.invoke(EmptyCreationExtras.INSTANCE);
    assertTrue(first instanceof SavedStateHandlesVM);
    // The creator makes a new view model on every call.
    assertNotSame(first, SavedStateHandlesVMCreator.INSTANCE.invoke(EmptyCreationExtras.INSTANCE));
    ViewModelStore store = new ViewModelStore();
    // Kind 0 goes through the owner's store, so two suppliers over one store give the same view
    // model.
    Object kept = new ValueSupplier(0, (androidx.lifecycle.ViewModelStoreOwner) () -> store).invoke();
    assertSame(kept, new ValueSupplier(0, (androidx.lifecycle.ViewModelStoreOwner) () -> store).invoke());

    ViewModelFactory factory = new ViewModelFactory(new ViewModelInitializer(SavedStateHandlesVM.class, SavedStateHandlesVMCreator.INSTANCE));
    assertTrue(factory.create(SavedStateHandlesVM.class) instanceof SavedStateHandlesVM);
    // A class with no initializer fails with this exact message.
    IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class, () -> factory.create(ViewModel.class));
    assertEquals("No initializer set for given class androidx.lifecycle.ViewModel", unknown.getMessage());
  }

  @Test
  public void waveKeyCycleOscillatesTheViewAttributeOverTime() {
    WaveKeyCycle cycle = new WaveKeyCycle();
    cycle.attributeName = "Alpha";
    cycle.curves = new SparseArray();
    cycle.frameValues = new SparseArray();
    // Keys 0 and 100 get the same curve and the same values.
    for (int key : new int[] {0, 100}) {
      // amplitude 0.4 around 0.5, one cycle a second
      cycle.curves.put(key, new SplineCurve("Alpha", ConstraintAttribute.AttributeType.FLOAT_TYPE, 0.4f));
      cycle.frameValues.put(key, new float[] {1f, 0.5f});
    }
    cycle.setup(CurveFit.LINEAR);
    View view = new View(context);

    // Times are in nanoseconds: at 0 the sine is at zero, giving just the offset 0.5.
    assertTrue(cycle.updateView(0.5f, 0, view, new ViewAttributes()));
    assertEquals(0.5f, view.getAlpha(), 1e-4f);
    // At 0.25 s a one-second wave is at its peak: 0.5 + 0.4 = 0.9.
    assertTrue(cycle.updateView(0.5f, 250_000_000L, view, new ViewAttributes()));
    assertEquals(0.9f, view.getAlpha(), 1e-4f);
    // At 0.75 s it is at its trough: 0.5 − 0.4 = 0.1.
    assertTrue(cycle.updateView(0.5f, 750_000_000L, view, new ViewAttributes()));
    assertEquals(0.1f, view.getAlpha(), 1e-4f);
  }

  @Test
  public void statusBarSheetCallbackPadsTheSheetUnderTheStatusBarAndRestoresIt() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Window window = activity.getWindow();
    WindowInsetsControllerCompat bars = new WindowInsetsControllerCompat(window, window.getDecorView());
    // Light status bars start off, so the switch below can be seen.
    bars.setAppearanceLightStatusBars(false);
    FrameLayout sheet = new FrameLayout(activity);
    sheet.setBackgroundColor(Color.WHITE);
    sheet.setPadding(3, 7, 3, 5);
    // The supplier gives a status bar height of 24.
    StatusBarSheetCallback callback = new StatusBarSheetCallback(sheet, () -> 24);
    callback.setWindow(window);

    sheet.setTop(10);
    // With the sheet top at 10, under the bar of 24, the top padding becomes 24 − 10 = 14, the
    // bottom padding stays 5, and the bar switches to light over the white sheet.
    callback.onSlide(sheet, 0.9f);
    assertEquals(14, sheet.getPaddingTop());
    assertEquals(5, sheet.getPaddingBottom());
    assertTrue(bars.isAppearanceLightStatusBars());

    sheet.setTop(30);
    // At top 30 the sheet is below the bar, so the state change sets the top padding to 0 and
    // turns light status bars off again.
    callback.onStateChanged(sheet, 4);
    assertEquals(0, sheet.getPaddingTop());
    assertFalse(bars.isAppearanceLightStatusBars());
  }
}
