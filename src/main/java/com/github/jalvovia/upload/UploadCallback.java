/*
 * Receives everything ProgressObserver reports for an upload: progress inherited from
 * ProgressListener, state changes, conversion failures and the response. onFailure is followed by
 * onResponse with a null body.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.TaskInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

@SuppressWarnings("WeakerAccess")
public interface UploadCallback<T> extends ProgressListener {

    /**
     * 任务状态变化时回调；出错时 throwable 为错误原因。
     */
    void onStateChanged(@NonNull TaskInfo.State state, @Nullable Throwable throwable);

    /**
     * 响应内容转换失败时回调。
     */
    void onFailure(@NonNull Throwable throwable);

    /**
     * 收到响应时回调，body 为转换后的结果（未设置转换器或转换失败时为 null）。
     */
    void onResponse(@NonNull Response<ResponseBody> response, @Nullable T body);
}
