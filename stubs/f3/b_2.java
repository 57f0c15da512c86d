package f3;

/**
 * Stand-in for the crash reporter's stack-trace trimming strategy (a service library that is not
 * rebuilt), under the short name the code uses: a() gives the frames to keep.
 */
public interface b_2 {
    StackTraceElement[] a(StackTraceElement[] stackTrace);
}
