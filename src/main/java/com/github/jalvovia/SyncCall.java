/*
 * Runs a Call on the calling thread inside the constructor and fills an ApiResult with the
 * response, the converted body or the error. An optional watcher on ThreadPool.executor polls
 * finished and cancels the call once the timeout has passed.
 */
package com.github.jalvovia;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

class SyncCall<T> {

    final ApiResult<T> result;
    private volatile boolean finished;

    @SuppressWarnings("unchecked")
    SyncCall(Call<ResponseBody> call, Converter<ResponseBody, T> converter, RequestConfig config) {
        result = new ApiResult<>(call);

        // Zero or below starts no watcher, leaving only the client timeouts.
        if (config.timeoutSeconds > 0) {
            ThreadPool.executor.execute(() -> cancelAfterTimeout(config, call));
        }

        try {
            Response<ResponseBody> response = call.execute();
            finished = true;
            result.response = response;

            if (response.isSuccessful()) {
                try {
                    ResponseBody resultBody = response.body();
                    if (resultBody != null) {
                        // With no converter the raw ResponseBody is stored, so T must then be
                        // ResponseBody or a supertype; a non-2xx reply leaves value null.
                        result.value = (T) (converter != null ? converter.convert(resultBody) : resultBody);
                    }
                } catch (Throwable e) {
                    result.error = e;
                }
            }
        } catch (Exception e) {
            // a failed or canceled call: the caller learns why from the error
            result.error = e;
        }
    }

    /**
     * Cancels the call if it has not finished within the configured number of seconds.
     */
    @SuppressWarnings("BusyWait")
    private void cancelAfterTimeout(RequestConfig config, Call call) {
        // Example: timeoutSeconds 3 sleeps up to three times and checks finished after each; if it
        // is still false after the third, the call is canceled.
        for (int sec = 0; sec < config.timeoutSeconds; sec++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
            if (finished) return;
        }
        result.canceled = true;
        call.cancel();
    }
}
