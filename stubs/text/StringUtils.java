package text;

import kotlin.text.StringsKt;

/** The Kotlin string helpers the Java code calls, handed on to kotlin.text. */
public final class StringUtils {
  private StringUtils() {
  }

  public static String substringBefore(String text, String delimiter) {
    return StringsKt.substringBefore(text, delimiter, text);
  }

  public static String replace(String text, String oldValue, String newValue) {
    return StringsKt.replace(text, oldValue, newValue, false);
  }

  public static boolean contains(String text, String other) {
    return StringsKt.contains(text, other, false);
  }
}
