/*
 * Builds one Rx chain per request and keeps its Disposable so the caller can cancel it. A
 * Converted pair carries the response and the possibly null value to the main thread, where the
 * callback gets the error body only for non-2xx replies.
 */
package com.github.jalvovia;

import java.util.concurrent.TimeUnit;

import callbacks.ResponseCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Sends the request on an I/O thread, converts a 2xx body there, and answers on the main thread.
 * A failure to send, a conversion error, or a call longer than config.timeoutSeconds goes to
 * onError.
 */
class AsyncCall<T> {
    final Disposable disposable;

    @SuppressWarnings("unchecked")
    AsyncCall(Observable<Response<ResponseBody>> observable, Converter<ResponseBody, T> converter,
              RequestConfig config, ResponseCallback<T> callback) {
        Observable<Response<ResponseBody>> call = observable.subscribeOn(Schedulers.io());
        // A value of 0 or less adds no timeout, so the call may run as long as the client allows.
        if (config.timeoutSeconds > 0) {
            call = call.timeout(config.timeoutSeconds, TimeUnit.SECONDS);
        }
        disposable = call
                .map(response -> {
                    ResponseBody body = response.body();
                    T value = null;
                    if (response.isSuccessful() && body != null) {
                        // With no converter, the raw body is cast to T unchecked, so T must then
                        // be ResponseBody. A non-2xx reply or a null body leaves value null.
                        value = converter != null ? converter.convert(body) : (T) body;
                    }
                    return new Converted<>(response, value);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onResponse(result.response, result.value,
                                result.response.isSuccessful() ? null : result.response.errorBody()),
                        callback::onError);
    }

    /**
     * The wrapper is needed because RxJava 2 rejects a null emitted from map, and value is null
     * for every non-2xx reply.
     */
    private static final class Converted<T> {
        final Response<ResponseBody> response;
        final T value;

        Converted(Response<ResponseBody> response, T value) {
            this.response = response;
            this.value = value;
        }
    }
}
