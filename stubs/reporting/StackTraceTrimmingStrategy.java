package reporting;

/**
 * Stand-in for the crash reporter's stack trace trimming strategy (Firebase crash reporting is
 * not rebuilt).
 */
public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
