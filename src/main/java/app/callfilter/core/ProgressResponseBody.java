/*
 * Response body that passes length and media type through from the wrapped body, and on the first
 * source() call wraps that body's source in a ProgressSource inside an Okio buffer. The
 * ProgressSource reads the listener and the wrapped body back from this object on every read.
 */
package app.callfilter.core;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public final ResponseBody delegate;
    public final DownloadProgressListener progressListener;

    public ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
        this.delegate = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public final long contentLength() {
        ResponseBody responseBody = this.delegate;
        Intrinsics.checkNotNull(responseBody);
        // Can be -1 when the length is unknown; ProgressSource checks for that value.
        return responseBody.contentLength();
    }

    @Override
    public final MediaType contentType() {
        ResponseBody responseBody = this.delegate;
        Intrinsics.checkNotNull(responseBody);
        return responseBody.contentType();
    }

    @Override
    public final BufferedSource source() {
        // The buffered source is built once and reused. That way every caller reads through the
        // same buffer and one ProgressSource, whose byte count would restart if a new wrapper were
        // made on each call.
        if (this.bufferedSource == null) {
            ResponseBody responseBody = this.delegate;
            Intrinsics.checkNotNull(responseBody);
            Source source = responseBody.source();
            ProgressSource progressSource = new ProgressSource(source, this);
            this.bufferedSource = Okio.buffer(progressSource);
        }
        BufferedSource bufferedSource = this.bufferedSource;
        Intrinsics.checkNotNull(bufferedSource);
        return bufferedSource;
    }
}
