/*
 * Counts bytes as the wrapped source is read. For each read with a known total length, it posts a
 * ProgressUiRunnable on the updater's activity UI thread with the running total and the length. On
 * the first read that returns data it also prints the content length once per listener to standard
 * output.
 */
package app.callfilter.core;

import android.app.Activity;

import java.io.IOException;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
    public long totalBytesRead;
    public final ProgressResponseBody body;

    public ProgressSource(Source delegate, ProgressResponseBody body) {
        super(delegate);
        this.body = body;
    }

    @Override
    public final long read(Buffer sink, long j2) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");

        long read = delegate().read(sink, j2);
        // The end-of-stream value -1 is added as 0, so the total stays equal to the bytes actually
        // read.
        long j3 = read != -1 ? read : 0L;
        this.totalBytesRead += j3;
        long totalBytesRead = this.totalBytesRead;
        ProgressResponseBody body = this.body;
        DownloadProgressListener progressListener = body.progressListener;
        ResponseBody body2 = body.delegate;
        Intrinsics.checkNotNull(body2);
        // Read again from the wrapped body on every call rather than stored.
        long contentLength = body2.contentLength();
        if (read == -1) {
            // At end of stream no progress is reported; only getClass is called on the listener.
            progressListener.getClass();
        } else {
            boolean first = progressListener.firstUpdate;
            // The flag lives on the listener, so the length is printed once per listener, even
            // across bodies that share it.
            if (first) {
                progressListener.firstUpdate = false;
                if (contentLength == -1) {
                    System.out.println((Object) "content-length: unknown");
                } else {
                    System.out.format("content-length: %d\n", Long.valueOf(contentLength));
                }
            }
            // With a length of -1 no UI update is posted. Example: 4096 of 10000 bytes read gives
            // a runnable with 4096 and 10000.
            if (contentLength != -1) {

                final DatabaseUpdater listener = progressListener.updater;

                Activity activity = listener.activity;
                // With no activity attached, the update is dropped.
                if (activity != null) {

                    final String textDownloading = progressListener.textDownloading;

                    final String textDBsize = progressListener.textDBsize;
                    final String updating = progressListener.textUpdating;

                    activity.runOnUiThread(new ProgressUiRunnable(totalBytesRead, contentLength, textDownloading, textDBsize, updating, listener));
                }
            }
        }
        return read;
    }
}
