/*
 * Tracks one upload for RxUploader by acting in three roles: an Observer of the Retrofit response
 * stream, a ProgressListener for the body's write progress, and a Disposable for cancellation. It
 * turns all three into UploadCallback events. Progress and cancel requests are re-posted to the
 * Android main thread, where task.state moves from IDLE or START to ONGOING, and from START or
 * ONGOING to CANCEL; the subscription events set START, COMPLETED or ERROR. The disposable stored
 * in onSubscribe is shared by cancelTask and isDisposed, and it is cleared when the stream ends.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

import com.github.jalvovia.TaskInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Observes an upload, tracks its state and reports its progress.
 */
class ProgressObserver<T> implements Observer<Response<ResponseBody>>,
        Disposable, ProgressListener {
    /**
     * Minimum gap between two progress callbacks; lastUpdate starts at 0, so the first event
     * always passes.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;
    /**
     * Largest total seen per file name, used to keep a file's total from shrinking and to send the
     * final progress in onComplete.
     */
    private final Map<String, Long> bytesByName = new HashMap<>();
    private final UploadTaskInfo<T> task;
    private final UploadCallback<T> callback;
    private long lastUpdate;
    private Disposable disposable;

    ProgressObserver(@NonNull UploadTaskInfo<T> task, UploadCallback<T> callback) {
        this.task = task;
        this.callback = callback;
    }

    /**
     * Runs on the main thread. Only START and ONGOING become CANCEL, so cancelling after
     * completion or an error keeps that state and sends no callback.
     */
    private void cancelTask() {
        if (!isDisposed()) {
            disposable.dispose();
        }
        if ((task.state == TaskInfo.State.ONGOING) || (task.state == TaskInfo.State.START)) {
            task.state = TaskInfo.State.CANCEL;
            if (callback != null) {
                callback.onStateChanged(task.state, null);
            }
        }
    }

    /**
     * Updates the current progress for this upload.
     */
    private void updateProgress(long bytesWritten, String fileName, long bytesTotal) {
        Long currentTotal = bytesByName.get(fileName);
        // When a file reports a smaller total than the stored one, the gap is added to the written
        // bytes and the stored total is kept: with 1000 stored, a report of 500 of 800 becomes 700
        // of 1000.
        if (currentTotal != null && currentTotal > bytesTotal) {
            bytesWritten += (currentTotal - bytesTotal);
        } else {
            bytesByName.put(fileName, bytesTotal);
            currentTotal = bytesTotal;
        }

        // Events closer than 500 ms to the last reported one are dropped, as are all events once
        // the state is CANCEL, COMPLETED or ERROR.
        if ((System.currentTimeMillis() - lastUpdate) >= PROGRESS_INTERVAL_MS) {
            if ((task.state == TaskInfo.State.IDLE)
                    || (task.state == TaskInfo.State.START)
                    || (task.state == TaskInfo.State.ONGOING)) {

                if (task.state != TaskInfo.State.ONGOING) {
                    task.state = TaskInfo.State.ONGOING;
                    // state changed callback
                    if (callback != null) {
                        callback.onStateChanged(task.state, null);
                    }
                }

                // progress callback
                if (callback != null) {
                    callback.onProgress(fileName, bytesWritten, currentTotal);
                }

                lastUpdate = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onProgress(String fileName, long bytesWritten, long bytesTotal) {
        // Called from the thread writing the request body; posting keeps state changes and
        // callbacks on the main thread.
        AndroidSchedulers.mainThread()
                .scheduleDirect(() -> updateProgress(bytesWritten, fileName, bytesTotal));
    }

    @Override
    public void dispose() {
        // Posted like progress, so isDisposed can still return false right after dispose returns.
        AndroidSchedulers.mainThread()
                .scheduleDirect(() -> cancelTask());
    }

    /**
     * Called when the response arrives; converts its body if a converter is set.
     */
    @Override
    public void onNext(Response<ResponseBody> response) {
        //onResponse ...
        if (callback != null) {
            // A failed conversion reports onFailure and then falls through to onResponse with a
            // null body; without a converter the body is always null.
            if (task.converter != null) {
                try {
                    T parsed = task.converter.convert(response.body());
                    callback.onResponse(response, parsed);
                    return;
                } catch (Exception ex) {
                    // callback onFailure ...
                    callback.onFailure(ex);
                }
            }
            callback.onResponse(response, null);
        }

    }

    @Override
    public boolean isDisposed() {
        // True before onSubscribe and after onComplete or onError, since those leave the field
        // null.
        return (disposable == null) || disposable.isDisposed();
    }

    /**
     * Called when the upload is complete
     */
    @Override
    public void onComplete() {
        disposable = null;
        // trigger the progress callback as complete
        if (callback != null) {
            // Sends each recorded file once more with written equal to total, bypassing the 500 ms
            // throttle and the state check.
            for (Map.Entry<String, Long> nameAndBytes : bytesByName.entrySet()) {
                callback.onProgress(
                        nameAndBytes.getKey(),
                        nameAndBytes.getValue(),
                        nameAndBytes.getValue());
            }
        }
        task.state = TaskInfo.State.COMPLETED;
        // state changed callback
        if (callback != null) {
            callback.onStateChanged(task.state, null);
        }
    }

    /**
     * Called when the upload fails
     */
    @Override
    public void onError(Throwable throwable) {
        disposable = null;
        task.state = TaskInfo.State.ERROR;
        // state changed callback
        if (callback != null) {
            callback.onStateChanged(task.state, throwable);
        }
    }

    /**
     * Called when the upload begins
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        task.state = TaskInfo.State.START;
        // state changed callback
        if (callback != null) {
            callback.onStateChanged(task.state, null);
        }
    }
}
