/*
 * Declares the Retrofit endpoints that every request goes through, in two matching sets. Methods
 * returning Call are run in place by the blocking path, and methods returning an RxJava Observable
 * of the full Response are subscribed to by the async path. Each set has one method per HTTP
 * method and per mix of headers, query or form params and raw body, so a caller picks the endpoint
 * that matches the parts it has. The target always comes from the @Url argument, which Retrofit
 * resolves against the base url of the instance that created the service.
 */
package com.github.jalvovia;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface ApiService {

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallHeadersParamsBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallHeadersParamsBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> fields, @Body RequestBody body);

    @GET
    Call<ResponseBody> getCall(@Url String url);

    @DELETE
    Call<ResponseBody> deleteCall(@Url String url);

    @POST
    Call<ResponseBody> postCall(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormCallHeadersParams(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

    @GET
    Call<ResponseBody> getCallHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Call<ResponseBody> deleteCallHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> postCallHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Call<ResponseBody> deleteCallParams(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Call<ResponseBody> postCallBody(@Url String url, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallBody(@Url String url, @Body RequestBody body);

    @DELETE
    Call<ResponseBody> deleteCallHeadersParams(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormCallParams(@Url String url, @FieldMap Map<String, Object> params);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallParamsBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteCallHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallParamsBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCallHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Each endpoint from here on mirrors a Call one above but returns an Observable supplied by
     * RxJava2CallAdapterFactory; wrapping in Response means a non-2xx reply is emitted as a
     * Response, and only transport failures reach onError.
     */
    @HTTP(hasBody = true, method = "DELETE")
    Observable<Response<ResponseBody>> deleteRxHeadersParamsBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params, @Body RequestBody body);

    @POST
    Observable<Response<ResponseBody>> postRxHeadersParamsBody(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params, @Body RequestBody body);

    /**
     * No GET endpoint takes query or form parameters, so any params must already be part of url.
     */
    @GET
    Observable<Response<ResponseBody>> get(@Url String url);

    @DELETE
    Observable<Response<ResponseBody>> deleteRx(@Url String url);

    @POST
    Observable<Response<ResponseBody>> postRx(@Url String url);

    /**
     * Form POST twin of postFormCallHeadersParams: fields become the urlencoded body, and headers
     * are added per call.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormRxHeadersParams(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    @GET
    Observable<Response<ResponseBody>> getRxHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Observable<Response<ResponseBody>> deleteRxHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<Response<ResponseBody>> postRxHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Observable<Response<ResponseBody>> deleteRxParams(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<Response<ResponseBody>> postRxBody(@Url String url, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<Response<ResponseBody>> deleteRxBody(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<Response<ResponseBody>> deleteRxHeadersParams(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormRxParams(@Url String url, @FieldMap Map<String, Object> params);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<Response<ResponseBody>> deleteRxParamsBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<Response<ResponseBody>> deleteRxHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Observable<Response<ResponseBody>> postRxParamsBody(@Url String url, @QueryMap Map<String, Object> params, @Body RequestBody body);

    @POST
    Observable<Response<ResponseBody>> postRxHeadersBody(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
