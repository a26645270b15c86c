/*
 * Builds and starts one multipart upload in its constructor and exposes cancellation as a
 * Disposable. A Retrofit service is made from the task's optional client and base URL, and a form
 * body is assembled from the form fields plus one progress-reporting part per file. The call's
 * Observable is subscribed with a ProgressObserver, which both receives the response and listens
 * to the progress of every file part; cancelling also goes through that observer.
 */
package com.github.jalvovia.upload;

import com.github.jalvovia.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava2 异步任务实现
 */
public class RxUploader<T> implements Disposable {
    private final ProgressObserver<T> observer;

    public RxUploader(UploadTaskInfo<T> taskInfo,
                      UploadCallback<T> callback) {
        // observe progress of request
        observer = new ProgressObserver<>(taskInfo, callback);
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

        // upload file...
        for (UploadFile fileInfo : taskInfo.files) {
            try {
                // Each file becomes a part under its form name; its filename is URL-encoded as
                // UTF-8 for the part header, while progress is reported under the raw filename.
                RequestBody requestBody = new ProgressRequestBody(
                        MediaType.parse("multipart/form-data"),
                        fileInfo.getFilename(),
                        fileInfo.getStream(),
                        observer);

                multipartBuilder.addPart(MultipartBody.Part.createFormData(
                        fileInfo.getName(),
                        URLEncoder.encode(fileInfo.getFilename(), "utf-8"),
                        requestBody));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // make the actual network request
        Observable<Response<ResponseBody>> uploadObservable;
        // The query variant is used only when there is at least one query parameter; a null or
        // empty map takes the plain call.
        if (taskInfo.queryParams != null && !taskInfo.queryParams.isEmpty()) {
            uploadObservable = service.uploadRxWithQuery(taskInfo.url,
                    multipartBuilder.build(),
                    taskInfo.queryParams);
        } else {
            uploadObservable = service.uploadRx(taskInfo.url, multipartBuilder.build());
        }
        // Subscribing here starts the request as soon as the object is constructed.
        uploadObservable
                .compose(RxUtils.transformer())
                .subscribe(observer);
    }

    public void cancel() {
        dispose();
    }

    /**
     * The observer posts the cancellation to the main thread, so it has not happened yet when this
     * returns.
     */
    @Override
    public void dispose() {
        observer.dispose();
    }

    @Override
    public boolean isDisposed() {
        return observer.isDisposed();
    }
}
