/*
 * Forwards to BitmapUtils.saveBitmap, which returns false when the file can't be written.
 */
package com.github.commons.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Image files.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
        return BitmapUtils.saveBitmap(bitmap, file, quality, format);
    }
}
