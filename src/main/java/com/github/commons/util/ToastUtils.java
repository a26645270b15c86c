/*
 * Shows toasts with the Application context from AppHolder, either long or short.
 */
package com.github.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.github.commons.base.AppHolder;

/**
 * Toasts from any thread: a call off the main thread is posted to it.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        post(text, Toast.LENGTH_LONG);
    }

    public static void showShort(CharSequence text) {
        post(text, Toast.LENGTH_SHORT);
    }

    private static void post(CharSequence text, int duration) {
        // On the main thread the toast is shown at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppHolder.getInstance().getContext(), text, duration).show();
        } else {
            // From other threads the toast is created on the main looper, because a Toast needs a
            // looper thread.
            MAIN.post(() -> Toast.makeText(AppHolder.getInstance().getContext(), text, duration).show());
        }
    }
}
