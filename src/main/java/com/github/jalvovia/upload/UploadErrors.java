/*
 * Offers a static error handler that does nothing with its callback or throwable.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public final class UploadErrors<T> {

    /**
     * 不做任何处理，直接忽略错误。
     */
    public static void ignoreError(UploadCallback observer,
                                   @NonNull Throwable throwable) {
    }
}
