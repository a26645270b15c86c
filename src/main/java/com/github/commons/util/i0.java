package com.github.commons.util;

import android.content.res.Resources;

import com.github.commons.base.AppHolder;

/**
 * The application's resources.
 */
public final class i0 {
    private i0() {
    }

    public static Resources a() {
        return AppHolder.getInstance().getContext().getResources();
    }
}
