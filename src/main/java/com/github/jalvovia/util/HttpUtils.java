package com.github.jalvovia.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Closes it, ignoring null and any error.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with it
        }
    }
}
