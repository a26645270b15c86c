/*
 * Holds the config, url and reply converter shared by concrete requests, and turns a prepared
 * Retrofit call into a result. initClient must run first so that config.service exists; then a
 * subclass picks an endpoint and hands the Observable to subscribe or the Call to toSyncResult.
 */
package com.github.jalvovia;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import callbacks.ResponseCallback;

import com.github.jalvovia.util.HttpUtil;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

abstract class BaseRequest<T> {

    protected RequestConfig config;
    protected String url;
    protected Converter<ResponseBody, T> converter;

    public abstract Disposable executeAsync(ResponseCallback<T> callback);

    public abstract ApiResult<T> executeSync();

    protected Disposable subscribe(Observable<Response<ResponseBody>> observable, ResponseCallback<T> callback) {
        return new AsyncCall<>(observable, converter, config, callback).disposable;
    }

    /**
     * SyncCall blocks in its constructor until the call ends, so the result returned here is
     * already complete.
     */
    protected ApiResult<T> toSyncResult(Call<ResponseBody> call) {
        return new SyncCall<>(call, converter, config).result;
    }

    protected void initClient(String url, RequestConfig config) {
        url = HttpUtil.trimUrl(url);

        if (config == null) {
            config = new RequestConfig();
        }

        // A Retrofit instance already in the config is reused, so its base url, client and
        // timeouts stay those of the first request built with it.
        if (config.retrofit == null) {
            // Example: timeoutSeconds 0 gives 5-second read and connect timeouts.
            int timeout = config.timeoutSeconds > 0 ? config.timeoutSeconds : 5;
            OkHttpClient.Builder builder = HttpUtil.configureClient(config.clientSettings, new OkHttpClient.Builder());
            OkHttpClient client = builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS).build();

            config.retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }

        // The service is recreated on every call, and the config passed in is changed in place.
        config.service = config.retrofit.create(ApiService.class);
        this.config = config;
    }
}
