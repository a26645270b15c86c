/*
 * Declares the Retrofit POST endpoints used for uploads: each sends a multipart body to a URL
 * given per call, with or without a query map. The Observable variants serve RxUploader and emit
 * the full Response, and the Call variants serve SyncUploader's blocking execute.
 */
package com.github.jalvovia.upload;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface UploadApi {

    @POST
    Observable<Response<ResponseBody>>
    uploadRx(@Url String url,
             @Body MultipartBody body);

    @POST
    Observable<Response<ResponseBody>>
    uploadRxWithQuery(@Url String url,
                      @Body MultipartBody body,
                      @QueryMap Map<String, String> params);

    @POST
    Call<ResponseBody> uploadCall(@Url String url,
                                  @Body MultipartBody body);

    @POST
    Call<ResponseBody> uploadCallWithQuery(@Url String url,
                                           @Body MultipartBody body,
                                           @QueryMap Map<String, String> params);
}
