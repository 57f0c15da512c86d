package search;

import java.io.BufferedInputStream;

/** Placeholder for issue 8: the number-file search ("0" = not found; the file format is issue 8's). */
public final class SearchCoroutine {
    public SearchCoroutine(String number, BufferedInputStream stream, String fileName) {
    }

    public String search() {
        return "0";
    }
}
