/*
 * OkHttp interceptor that sets a fixed User-Agent header on each request and wraps each response
 * body in a ProgressResponseBody, so reading the body reports progress to the given listener.
 */
package app.callfilter.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressInterceptor implements Interceptor {
    public final String userAgent;
    public final DownloadProgressListener progressListener;

    public ProgressInterceptor(String userAgent, DownloadProgressListener progressListener) {
        this.userAgent = userAgent;
        this.progressListener = progressListener;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String userAgent = this.userAgent;
        Intrinsics.checkNotNullParameter(userAgent, "$userAgent");
        DownloadProgressListener progressListener = this.progressListener;
        Intrinsics.checkNotNullParameter(progressListener, "$progressListener");

        Request.Builder originalRequest = chain.request().newBuilder();
        // Builder.header replaces any User-Agent value the request already had.
        originalRequest.header("User-Agent", userAgent);
        Response originalResponse = chain.proceed(originalRequest.build());
        Response.Builder responseBuilder = originalResponse.newBuilder();
        // The body is wrapped, not read, here. Progress is reported only as the caller consumes
        // the body.
        responseBuilder.body(new ProgressResponseBody(originalResponse.body(), progressListener));
        return responseBuilder.build();
    }
}
