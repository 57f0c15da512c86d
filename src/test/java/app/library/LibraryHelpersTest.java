/*
 * Drives each helper with small fixed inputs whose expected output can be read off the input:
 * tasks that record their names, a certificate chain's issuer lookup, coroutine-context folds,
 * stack traces of one-letter frames and throwable suppression. The task-runner test shows that a
 * runner stops when a task throws and hands itself on, so that running it again finishes the
 * queue.
 */
package app.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.context.ContextFold;
import app.context.ElementCollector;
import app.executor.Task;
import app.executor.TaskRunner;
import app.executor.TaskScheduler;
import app.executor.TaskSet;
import app.security.trust.CertificateChain;
import app.util.ThrowableSuppressor;
import app.work.AutoUpdateScheduler;
import core.flags.FlagSet;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;
import org.junit.Test;

/** Plain JUnit tests of the library-level helpers that need no Android framework. */
public class LibraryHelpersTest {

  /**
   * Loads a PEM certificate from the test resources under /certs; LibraryViewsTest uses it too.
   */
  static X509Certificate cert(String name) throws Exception {
    try (InputStream in = LibraryHelpersTest.class.getResourceAsStream("/certs/" + name + ".pem")) {
      return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
  }

  /**
   * getDelay records the task's name, then either throws with that name as message or returns -1.
   */
  private static Task task(String name, List<String> ran, boolean fails) {
    return new Task(name, false) {
      @Override
      public long getDelay() {
        ran.add(name);
        if (fails) throw new IllegalStateException(name);
        return -1;
      }
    };
  }

  @Test
  public void taskRunnerRunsTasksUntilNoneIsLeftAndHandsTheRestOnWhenOneThrows() {
    List<Runnable> handedOn = new ArrayList<>();
    // The holder's callback receives whatever runnable the scheduler hands on; here it is
    // collected in a list instead of run.
    TaskScheduler scheduler = new TaskScheduler(new TaskScheduler.Holder(handedOn::add));
    TaskSet set = new TaskSet(scheduler, "Q1");
    List<String> ran = new ArrayList<>();
    List<String> logged = new ArrayList<>();
    // FINE lets the scheduler's finer log messages reach the handler below; the test reads the
    // fourth of them.
    TaskScheduler.logger.setLevel(Level.FINE);
    TaskScheduler.logger.addHandler(new Handler() {
      @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
      @Override public void flush() {}
      @Override public void close() {}
    });
    // The run order seen below is first, broken, last.
    set.schedule(task("first", ran, false), 0);
    set.schedule(task("broken", ran, true), 1);
    set.schedule(task("last", ran, false), 2);

    TaskRunner runner = new TaskRunner(scheduler);
    try {
      // The broken task's exception escapes run() after first has run, and last has not.
      runner.run();
      fail();
    } catch (IllegalStateException expected) {
      assertEquals("broken", expected.getMessage());
    }
    assertEquals(List.of("first", "broken"), ran);
    // Before the exception escapes, the runner hands itself on once so the remaining task can
    // still run.
    assertEquals(List.of(runner), handedOn);
    // The fourth log message names the queue, the time taken and the exception message.
    assertTrue(logged.get(3), logged.get(3).matches("Q1 failed a run in .*: broken"));

    // Running the handed-on runner finishes last, after which the queue is empty.
    handedOn.get(0).run();
    assertEquals(List.of("first", "broken", "last"), ran);
    assertNull(scheduler.pollTask());
  }

  @Test
  public void certificateChainFindsTheCaThatSignedAndNullWhenNoneDid() throws Exception {
    X509Certificate signer = cert("ca1");
    X509Certificate sameNameOtherKey = cert("ca2");
    X509Certificate leaf = cert("leaf");

    // With only ca2 the lookup finds no issuer; with ca1 added it returns that very ca1 object.
    assertNull(new CertificateChain(sameNameOtherKey).findIssuer(leaf));
    assertSame(signer, new CertificateChain(sameNameOtherKey, signer).findIssuer(leaf));
  }

  @Test
  public void contextFoldJoinsNamesAndKeepsTheInterceptorOutermost() {
    CoroutineName a = new CoroutineName("a");
    CoroutineName b = new CoroutineName("b");
    // Folding from "" joins the elements' strings with ", ".
    Object joined = ContextFold.JOIN_TO_STRING.invoke(ContextFold.JOIN_TO_STRING.invoke("", a), b);
    assertEquals("CoroutineName(a), CoroutineName(b)", joined);

    CoroutineContext.Element dispatcher = Dispatchers.getUnconfined();
    // Adding b to a context holding a replaces a, as both use the CoroutineName key, while the
    // dispatcher stays last in the printed context and is still found under the interceptor key.
    CoroutineContext withName = (CoroutineContext) ContextFold.PLUS_CONTEXTS.invoke(dispatcher, a);
    CoroutineContext replaced = (CoroutineContext) ContextFold.PLUS_CONTEXTS.invoke(withName, b);
    assertEquals("[CoroutineName(b), Dispatchers.Unconfined]", replaced.toString());
    assertSame(dispatcher, replaced.get(ContinuationInterceptor.Key));

    CoroutineContext three = (CoroutineContext) ContextFold.PLUS_CONTEXTS.invoke(replaced, NonCancellable.INSTANCE);
    CoroutineContext[] elements = new CoroutineContext[3];
    Ref.IntRef index = new Ref.IntRef();
    // ElementCollector stores each element at index.element and advances it, so three elements
    // fill the array and leave the index at 3.
    three.fold(null, new ElementCollector(elements, index));
    // The fold visits b, then NonCancellable, and the dispatcher last.
    assertArrayEquals(new CoroutineContext[] {b, NonCancellable.INSTANCE, dispatcher}, elements);
    assertEquals(3, index.element);
  }

  /**
   * One frame per letter, named by that letter, so a string such as "abcgh" spells out the frames
   * expected.
   */
  private static StackTraceElement[] frames(String names) {
    StackTraceElement[] frames = new StackTraceElement[names.length()];
    for (int i = 0; i < frames.length; i++) {
      frames[i] = new StackTraceElement("C", String.valueOf(names.charAt(i)), "C.java", 1);
    }
    return frames;
  }

  @Test
  public void autoUpdateSchedulerTrimsStackTracesByMode() {
    AutoUpdateScheduler headAndTail = new AutoUpdateScheduler(5, 3, 0);
    // Eight frames, above the limit of five, keep the first three and the last two: abc + gh.
    assertArrayEquals(frames("abcgh"), headAndTail.getTrimmedStackTrace(frames("abcdefgh")));
    StackTraceElement[] shortTrace = frames("abcde");
    // A trace already within the limit comes back as the same array.
    assertSame(shortTrace, headAndTail.getTrimmedStackTrace(shortTrace));

    AutoUpdateScheduler folding = new AutoUpdateScheduler(2, 0);
    // Repeated runs are cut to two: ab three times becomes twice, and abc three times between x
    // and y becomes twice.
    assertArrayEquals(frames("ababc"), folding.getTrimmedStackTrace(frames("abababc")));
    assertArrayEquals(frames("xabcabcy"), folding.getTrimmedStackTrace(frames("xabcabcabcy")));
    StackTraceElement[] noRepeats = frames("abcd");
    // With no repeats the same array is returned.
    assertSame(noRepeats, folding.getTrimmedStackTrace(noRepeats));
  }

  @Test
  public void throwableSuppressorAddsSuppressedAndEmptyFlagSetHasNoFlags() {
    Throwable cause = new RuntimeException("cause");
    Throwable other = new IllegalStateException("other");
    new ThrowableSuppressor().addSuppressed(cause, other);
    // The second throwable becomes cause's only suppressed exception.
    assertArrayEquals(new Throwable[] {other}, cause.getSuppressed());
    assertTrue(FlagSet.EMPTY.flags.isEmpty());
  }
}
