/*
 * Performs one multipart upload synchronously in its constructor and stores the outcome in the
 * public result field. It builds a Retrofit service from the task's optional client and base URL,
 * assembles the form fields and one part per file, then executes the chosen Call on the calling
 * thread. Progress from each file's body reaches the listener on the Android main thread through a
 * Handler. The response, converted value and error are available only once the constructor
 * returns.
 */
package com.github.jalvovia.upload;

import android.os.Handler;
import android.os.Looper;

import com.github.jalvovia.ApiResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * ( Synchronous )
 */
public class SyncUploader<T> {

    /**
     * Filled in by the constructor. value is set only for a successful response with a non-null
     * body and a converter. error is set when the call or the conversion throws.
     */
    public ApiResult<T> result;

    public SyncUploader(UploadTaskInfo<T> taskInfo,
                        final ProgressListener listener) {

        Retrofit.Builder builder = new Retrofit.Builder();

        OkHttpClient client = taskInfo.client;
        if (client != null) {
            builder.client(client);
        }

        //通过rxJava2的过程
        UploadApi service = builder
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(taskInfo.getBaseUrl())
                .build()
                .create(UploadApi.class);

        // Create the multi-part request
        // form data
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (taskInfo.formFields != null) {
            for (Map.Entry<String, String> entry : taskInfo.formFields.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        // Handler on the main looper, so progress callbacks run on the main thread whatever thread
        // runs the upload.
        final Handler handler = new Handler(Looper.getMainLooper());

        // Progress Listener
        ProgressListener progressListener = (fileName, bytesWritten, bytesTotal) ->
                postProgressToHandler(handler, listener, fileName, bytesWritten, bytesTotal);

        // upload file...
        for (UploadFile fileInfo : taskInfo.files) {
            try {
                // The filename is URL-encoded as UTF-8 for the part header; progress keeps the raw
                // name.
                RequestBody requestBody = new ProgressRequestBody(
                        MediaType.parse("multipart/form-data"),
                        fileInfo.getFilename(),
                        fileInfo.getStream(),
                        progressListener);

                multipartBuilder.addPart(MultipartBody.Part.createFormData(
                        fileInfo.getName(),
                        URLEncoder.encode(fileInfo.getFilename(), "utf-8"),
                        requestBody));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Call<ResponseBody> call;
        if (taskInfo.queryParams != null && !taskInfo.queryParams.isEmpty()) {
            call = service.uploadCallWithQuery(taskInfo.url,
                    multipartBuilder.build(),
                    taskInfo.queryParams);
        } else {
            call = service.uploadCall(taskInfo.url, multipartBuilder.build());
        }
        // Created before execute, so a result exists even when the call throws.
        result = new ApiResult<>(call);

        try {
            // Blocks the calling thread until the server answers or the call fails; an exception
            // lands in result.error with no response set.
            Response<ResponseBody> retrofitResponse = call.execute();
            result.response = retrofitResponse;
            // A non-2xx response keeps value and error null, so only the response tells the caller
            // that the upload failed.
            if (retrofitResponse.isSuccessful()) {
                if (taskInfo.converter != null
                        && retrofitResponse.body() != null) {
                    try {
                        result.value = taskInfo.converter.convert(retrofitResponse.body());
                    } catch (Throwable throwable) {
                        result.error = throwable;
                    }
                }
            }
        } catch (Exception e) {
            result.error = e;
        }
    }

    private static void reportProgress(
            ProgressListener listener,
            String fileName, long bytesWritten, long bytesTotal) {
        listener.onProgress(fileName, bytesWritten, bytesTotal);
    }

    /**
     * Second hop: reposts to the same handler only when a listener exists, and the posted task
     * then calls it through reportProgress.
     */
    private static void postReportProgress(
            ProgressListener listener,
            Handler handler,
            String fileName, long bytesWritten, long bytesTotal) {
        if (listener != null) {
            handler.post(() -> reportProgress(listener, fileName, bytesWritten, bytesTotal));
        }
    }

    private static void postProgressToHandler(
            Handler handler,
            ProgressListener listener,
            String fileName, long bytesWritten, long bytesTotal) {
        // Every progress event is posted twice on the main queue before it reaches the listener;
        // both hops use one FIFO handler, so events keep their order.
        handler.post(() -> postReportProgress(listener, handler, fileName, bytesWritten, bytesTotal));
    }
}
