/*
 * Collects upload settings through chained setters and builds a SyncUploader from them, with an
 * optional ProgressListener in place of a callback. The upload runs inside build(): the
 * SyncUploader constructor executes the call, so build() blocks until the response arrives or the
 * call fails. The outcome is then read from the returned uploader's result field. Setters keep the
 * given references, and files must be non-null before build().
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class SyncUploadBuilder<T> {
    private String url;
    private String tag;
    private OkHttpClient client;
    private Map<String, String> formFields;
    private Map<String, String> queryParams;
    private List<UploadFile> files;
    private Converter<ResponseBody, T> converter;
    private ProgressListener progressListener;

    public SyncUploader<T> build() {

        UploadTaskInfo<T> taskInfo;

        // A null or empty url uses the one-argument UploadTaskInfo constructor, passing it the
        // tag.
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

        // The listener may be null; progress messages are then still posted, but none reaches a
        // listener.
        return new SyncUploader<>(taskInfo, progressListener);
    }

    public SyncUploadBuilder<T> setClient(@NonNull OkHttpClient client) {
        this.client = client;
        return this;
    }

    public SyncUploadBuilder<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

    public SyncUploadBuilder<T> setFiles(List<UploadFile> files) {
        this.files = files;
        return this;
    }

    public SyncUploadBuilder<T> setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public SyncUploadBuilder<T> setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public SyncUploadBuilder<T> setFormFields(@NonNull Map<String, String> formFields) {
        this.formFields = formFields;
        return this;
    }

    public SyncUploadBuilder<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    public SyncUploadBuilder<T> setTag(@NonNull String tag) {
        this.tag = tag;
        return this;
    }
}
