package f3;

/**
 * Stand-in for the crash reporter's stack trace trimming strategy (Firebase crash reporting is
 * not rebuilt), under the short name the code uses: {@code a} gives the trimmed trace.
 */
public interface b_2 {
    StackTraceElement[] a(StackTraceElement[] stackTrace);
}
