package app.callfilter.core;

import http.Interceptor;
import http.RequestBuilder;
import http.Response;
import http.ResponseBuilder;

import pipeline.InterceptorChain;

import checks.NullChecks;

/**
 * Adds a User-Agent header to every request and wraps the response body so reads report progress
 * to progressListener.
 */
public final class ProgressInterceptor implements Interceptor {
    public final String userAgent;
    public final DownloadProgressListener progressListener;

    public ProgressInterceptor(String userAgent, DownloadProgressListener progressListener) {
        this.userAgent = userAgent;
        this.progressListener = progressListener;
    }

    @Override
    public final Response intercept(InterceptorChain chain) {
        String userAgent = this.userAgent;
        NullChecks.checkNotNullParameter(userAgent, "$userAgent");
        DownloadProgressListener progressListener = this.progressListener;
        NullChecks.checkNotNullParameter(progressListener, "$progressListener");

        // The request is rebuilt from a builder rather than modified in place.
        RequestBuilder originalRequest = chain.request.newBuilder();
        originalRequest.header("User-Agent", userAgent);
        Response originalResponse = chain.proceed(originalRequest.build());
        ResponseBuilder responseBuilder = originalResponse.newBuilder();
        // Only the body is replaced; status and headers come from the original response.
        responseBuilder.body = new ProgressResponseBody(originalResponse.body, progressListener);
        return responseBuilder.build();
    }
}
