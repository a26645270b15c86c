/*
 * Collects url, config, params, body and converter through chained setters, then on execute builds
 * the client via initClient and turns the gathered parts into one ApiService call. executeAsync
 * and executeSync walk the same decision tree, one over the Observable endpoints and one over the
 * Call endpoints, with DELETE handled in deleteRx and deleteCall; a change to one path needs the
 * same change in its twin. Headers live in the shared RequestConfig, not in the builder, so they
 * apply to every request that uses that config.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import callbacks.ResponseCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * A request sent as POST unless it comes from {@link #get()} or {@link #delete()}. Both execute
 * methods pick one of the endpoints of that method by which of headers, params and body are
 * present; a GET carries its params in the url.
 */
public class RequestBuilder<T> extends BaseRequest<T> {

    /**
     * Only the factories change this; the setters keep whatever method the factory chose.
     */
    private String method = "POST";

    /**
     * Every factory returns RequestBuilder<Object>; a typed result needs converter(), which
     * recasts the same builder.
     */
    public static RequestBuilder<Object> get() {
        RequestBuilder<Object> builder = new RequestBuilder<>();
        builder.method = "GET";
        return builder;
    }

    public static RequestBuilder<Object> post() {
        return new RequestBuilder<>();
    }

    public static RequestBuilder<Object> delete() {
        RequestBuilder<Object> builder = new RequestBuilder<>();
        builder.method = "DELETE";
        return builder;
    }

    private RequestBody body;
    private Map<String, Object> params;
    /**
     * Set only by setJsonBody; setBody and setTextBody leave it as is, so a raw body set after
     * setJsonBody still gets the JSON headers.
     */
    private boolean json;

    @Override
    public Disposable executeAsync(final ResponseCallback<T> callback) {

        // Passes this builder's own url and config; afterwards config is never null, since
        // initClient creates one when none was set.
        initClient(url, config);

        if (json) {
            // These headers are written into the config's own map, so they stay on that config for
            // later requests too.
            if (config.headers == null) config.headers = new HashMap<>();
            config.headers.put("Content-Type", "application/json;charset=utf-8");
            config.headers.put("Accept", "application/json;");
        }

        Observable<Response<ResponseBody>> observable;
        // Computed after the JSON headers are added, so a JSON request always takes a header
        // branch.
        boolean hasHeaders = config.headers != null && !config.headers.isEmpty();

        // GET uses neither params nor body; only the headers decide the endpoint.
        if ("GET".equals(method)) {
            observable = hasHeaders ? config.service.getRxHeaders(url, config.headers) : config.service.get(url);
        } else if ("DELETE".equals(method)) {
            observable = deleteRx(hasHeaders);
        } else if (hasHeaders) {
            if (params != null) {
                if (body != null) {
                    // Example: params {page=2} with a JSON body sends POST url?page=2 with the
                    // JSON as payload, because this endpoint binds params to the query string.
                    observable = config.service.postRxHeadersParamsBody(url, config.headers, params, body);
                } else {
                    // With params but no body, the params become a form-encoded body instead of a
                    // query string.
                    observable = config.service.postFormRxHeadersParams(url, config.headers, params);
                }
            } else {
                if (body != null) {
                    observable = config.service.postRxHeadersBody(url, config.headers, body);
                } else {
                    observable = config.service.postRxHeaders(url, config.headers);
                }
            }
        } else {
            if (params != null) {
                if (body != null) {
                    observable = config.service.postRxParamsBody(url, params, body);
                } else {
                    observable = config.service.postFormRxParams(url, params);
                }
            } else {
                if (body != null) {
                    observable = config.service.postRxBody(url, body);
                } else {
                    observable = config.service.postRx(url);
                }
            }
        }

        // The Disposable from subscribe is the caller's handle on the running request.
        return subscribe(observable, callback);
    }

    @Override
    public ApiResult<T> executeSync() {
        // Same preparation and branch order as executeAsync, but each branch yields a Call that
        // toSyncResult runs on the calling thread, so this blocks until the reply or a failure.
        initClient(url, config);

        if (json) {
            if (config.headers == null) config.headers = new HashMap<>();
            config.headers.put("Content-Type", "application/json;charset=utf-8");
            config.headers.put("Accept", "application/json;");
        }

        Call<ResponseBody> call;
        boolean hasHeaders = config.headers != null && !config.headers.isEmpty();

        if ("GET".equals(method)) {
            call = hasHeaders ? config.service.getCallHeaders(url, config.headers) : config.service.getCall(url);
        } else if ("DELETE".equals(method)) {
            call = deleteCall(hasHeaders);
        } else if (hasHeaders) {
            if (params != null) {
                if (body != null) {
                    call = config.service.postCallHeadersParamsBody(url, config.headers, params, body);
                } else {
                    call = config.service.postFormCallHeadersParams(url, config.headers, params);
                }
            } else {
                if (body != null) {
                    call = config.service.postCallHeadersBody(url, config.headers, body);
                } else {
                    call = config.service.postCallHeaders(url, config.headers);
                }
            }
        } else {
            if (params != null) {
                if (body != null) {
                    call = config.service.postCallParamsBody(url, params, body);
                } else {
                    call = config.service.postFormCallParams(url, params);
                }
            } else {
                if (body != null) {
                    call = config.service.postCallBody(url, body);
                } else {
                    call = config.service.postCall(url);
                }
            }
        }

        return toSyncResult(call);
    }

    /**
     * Mirrors the POST tree for DELETE: headers first, then params, then body, ending at the bare
     * deleteRx when none is present; with both params and body, params go to the query string.
     */
    private Observable<Response<ResponseBody>> deleteRx(boolean hasHeaders) {
        ApiService service = config.service;
        if (hasHeaders) {
            if (params != null) {
                return body != null ? service.deleteRxHeadersParamsBody(url, config.headers, params, body)
                        : service.deleteRxHeadersParams(url, config.headers, params);
            }
            return body != null ? service.deleteRxHeadersBody(url, config.headers, body) : service.deleteRxHeaders(url, config.headers);
        }
        if (params != null) {
            return body != null ? service.deleteRxParamsBody(url, params, body) : service.deleteRxParams(url, params);
        }
        return body != null ? service.deleteRxBody(url, body) : service.deleteRx(url);
    }

    /**
     * Blocking twin of deleteRx; the two keep the same branch order so both paths reach matching
     * endpoints.
     */
    private Call<ResponseBody> deleteCall(boolean hasHeaders) {
        ApiService service = config.service;
        if (hasHeaders) {
            if (params != null) {
                return body != null ? service.deleteCallHeadersParamsBody(url, config.headers, params, body)
                        : service.deleteCallHeadersParams(url, config.headers, params);
            }
            return body != null ? service.deleteCallHeadersBody(url, config.headers, body) : service.deleteCallHeaders(url, config.headers);
        }
        if (params != null) {
            return body != null ? service.deleteCallParamsBody(url, params, body) : service.deleteCallParams(url, params);
        }
        return body != null ? service.deleteCallBody(url, body) : service.deleteCall(url);
    }

    /**
     * config, url, params and body are short aliases that forward to the set methods and return
     * the same builder.
     */
    public RequestBuilder<T> config(@NonNull RequestConfig config) {
        return setConfig(config);
    }

    public RequestBuilder<T> url(@NonNull String url) {
        return setUrl(url);
    }

    public RequestBuilder<T> params(@NonNull Map<String, Object> params) {
        return setParams(params);
    }

    /**
     * Sends the JSON text as the body, as {@link #setJsonBody(String)}.
     */
    public RequestBuilder<T> body(@NonNull String json) {
        return setJsonBody(json);
    }

    /**
     * The converter of the reply body, which sets the type that the callback gets.
     */
    @SuppressWarnings("unchecked")
    public <R> RequestBuilder<R> converter(@NonNull Converter<ResponseBody, R> converter) {
        // The same object is recast rather than copied, so any reference still typed with the old
        // T now points at a builder whose converter yields R.
        RequestBuilder<R> self = (RequestBuilder<R>) this;
        self.converter = converter;
        return self;
    }

    public Disposable execute(ResponseCallback<T> callback) {
        return executeAsync(callback);
    }

    public RequestBuilder<T> setBody(@NonNull RequestBody body) {
        this.body = body;
        return this;
    }

    public RequestBuilder<T> setConfig(@NonNull RequestConfig config) {
        this.config = config;
        return this;
    }

    public RequestBuilder<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

    /**
     * Call this to set the field content-type to "application/json;charset=utf-8"<br>
     * and to set the body content of the request.<br>
     * Also, it adds the accepted content-type "application/json;" in the header of the request too.
     */
    public RequestBuilder<T> setJsonBody(@NonNull String json) {
        // Creating the RequestBody with a MediaType fixes the Content-Type of the payload itself;
        // the header map entries are added separately at execute time.
        this.body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        this.json = true;
        return this;
    }

    public RequestBuilder<T> setParams(@NonNull Map<String, Object> params) {
        this.params = params;
        return this;
    }

    /**
     * Call this to set the field content-type to "text/plain" and to set the body content of the request
     */
    public RequestBuilder<T> setTextBody(@NonNull String text) {
        // Unlike setJsonBody, this leaves json false, so no Content-Type or Accept entry is added
        // to the config headers.
        this.body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), text);
        return this;
    }

    public RequestBuilder<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }
}
