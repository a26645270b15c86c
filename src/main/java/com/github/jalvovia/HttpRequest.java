package com.github.jalvovia;

import callbacks.ResponseCallback;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * A GET request: url, configuration and converter, then enqueue.
 */
public class HttpRequest<T> {
    private final RequestBuilder<T> builder;

    private HttpRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public static HttpRequest<Object> get() {
        return new HttpRequest<>(RequestBuilder.get());
    }

    public HttpRequest<T> url(String url) {
        builder.url(url);
        return this;
    }

    public HttpRequest<T> configuration(RequestConfig config) {
        builder.config(config);
        return this;
    }

    public <R> HttpRequest<R> converter(Converter<ResponseBody, R> converter) {
        return new HttpRequest<>(builder.converter(converter));
    }

    /**
     * Sends it; the answer comes to the callback on the main thread.
     */
    public Disposable enqueue(ResponseCallback<T> callback) {
        return builder.execute(callback);
    }
}
