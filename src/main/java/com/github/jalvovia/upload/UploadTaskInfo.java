/*
 * Adds upload settings to TaskInfo, whose url and state the upload code reads. The fields are
 * package-private and read directly by RxUploader and SyncUploader; the chained setters return
 * this and store references as given. The uploaders skip a null form-field map, query map,
 * converter or client, but files must be set.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

import com.github.jalvovia.TaskInfo;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "UnusedReturnValue", "unused"})
public class UploadTaskInfo<T> extends TaskInfo {
    // Sent as plain form-data parts, added before the file parts.
    Map<String, String> formFields;
    Map<String, String> queryParams;
    Converter<ResponseBody, T> converter;
    OkHttpClient client;
    List<UploadFile> files;

    public UploadTaskInfo(@NonNull String url) {
        super(url);
    }

    public UploadTaskInfo(@NonNull String url, @NonNull String tag) {
        super(url, tag);
    }

    public UploadTaskInfo<T> setClient(@NonNull OkHttpClient client) {
        this.client = client;
        return this;
    }

    public UploadTaskInfo<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

    public UploadTaskInfo<T> setFiles(List<UploadFile> files) {
        this.files = files;
        return this;
    }

    public UploadTaskInfo<T> setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public UploadTaskInfo<T> setFormFields(@NonNull Map<String, String> formFields) {
        this.formFields = formFields;
        return this;
    }
}
