/*
 * Reads resources from the Application held by AppHolder, whose context stays null until
 * AppHolder.init has run.
 */
package com.github.commons.util;

import android.content.res.Resources;

import com.github.commons.base.AppHolder;

/**
 * The application's resources.
 */
public final class ResUtils {
    private ResUtils() {
    }

    public static Resources getResources() {
        return AppHolder.getInstance().getContext().getResources();
    }
}
