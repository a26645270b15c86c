package com.github.jalvovia;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The outcome of a blocking request: the reply (null when none came), the converted body of a 2xx
 * reply, the conversion error, and whether the call was cancelled for taking too long.
 */
public class ApiResult<T> {
    public final Call<ResponseBody> call;
    public Response<ResponseBody> response;
    public T value;
    public Throwable error;
    public boolean canceled;

    public ApiResult(Call<ResponseBody> call) {
        this.call = call;
    }
}
