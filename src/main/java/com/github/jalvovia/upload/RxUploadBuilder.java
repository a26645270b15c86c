/*
 * Collects upload settings through chained setters and turns them into an UploadTaskInfo and an
 * RxUploader. Calling build() starts the upload, because the RxUploader constructor subscribes at
 * once; results and progress go to the callback, which may be null. The setters store the given
 * objects as they are. files must be set before build(), since the uploader loops over it without
 * a null check.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class RxUploadBuilder<T> {
    private String url;
    private String tag;
    private OkHttpClient client;
    private Map<String, String> formFields;
    private Map<String, String> queryParams;
    private List<UploadFile> files;
    private Converter<ResponseBody, T> converter;
    private UploadCallback<T> callback;

    public RxUploader<T> build() {

        UploadTaskInfo<T> taskInfo;

        // A null or empty url selects the one-argument UploadTaskInfo constructor, which receives
        // the tag.
        if (url != null && url.length() != 0) {
            taskInfo = new UploadTaskInfo<>(url, tag);
        } else {
            taskInfo = new UploadTaskInfo<>(tag);
        }

        taskInfo
                .setClient(client)
                .setConverter(converter)
                .setFiles(files)
                .setQueryParams(queryParams)
                .setFormFields(formFields);

        // Each call of build() creates a new task and starts another upload.
        return new RxUploader<>(taskInfo, callback);
    }

    public RxUploadBuilder<T> setClient(@NonNull OkHttpClient client) {
        this.client = client;
        return this;
    }

    public RxUploadBuilder<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

    public RxUploadBuilder<T> setFiles(List<UploadFile> files) {
        this.files = files;
        return this;
    }

    public RxUploadBuilder<T> setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public RxUploadBuilder<T> setCallback(UploadCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public RxUploadBuilder<T> setFormFields(@NonNull Map<String, String> formFields) {
        this.formFields = formFields;
        return this;
    }

    public RxUploadBuilder<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    public RxUploadBuilder<T> setTag(@NonNull String tag) {
        this.tag = tag;
        return this;
    }
}
