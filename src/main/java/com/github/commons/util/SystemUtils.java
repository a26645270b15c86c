/*
 * Delegates to AppInfoUtils, which tests FLAG_DEBUGGABLE in the application info.
 */
package com.github.commons.util;

import android.content.Context;

/**
 * System helpers.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isDebuggable(Context context) {
        return AppInfoUtils.isDebuggable(context);
    }
}
