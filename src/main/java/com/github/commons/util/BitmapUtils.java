/*
 * Static bitmap helpers. getRotationDegree reads the EXIF orientation, decodeSampledBitmap reads
 * the bounds and then decodes a subsampled copy, rotate applies a rotation and saveBitmap
 * compresses to a file. Read errors become 0, null or false rather than exceptions.
 */
package com.github.commons.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, rotating and saving bitmaps.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The rotation that the image's EXIF orientation asks for, in degrees; 0 when there is none.
     * The stream is closed.
     */
    public static int getRotationDegree(InputStream in) {
        // The ExifInterface constructor that takes a stream exists only from Android N, so older
        // systems get 0.
        if (in == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        // Try-with-resources closes the caller's stream on every path past this point.
        try (InputStream stream = in) {
            int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall to the default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF data is treated as an unrotated image.
            return 0;
        }
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps it at least
     * reqWidth × reqHeight (either way round).
     */
    public static Bitmap decodeSampledBitmap(ContentResolver resolver, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // The width is compared with reqWidth and the height with reqHeight. For example,
            // 4000×3000 with 1000×1000 doubles to 2, because the next step would give 750 rows, so
            // the result is 2000×1500.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // A second stream is opened because the first was consumed by the bounds pass and
            // closed.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // An open or read failure gives null; decodeStream can also return null for
            // undecodable data.
            return null;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        // createBitmap below sizes the result to the rotated bounds, and filtering smooths it.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Compresses the bitmap into the file; false when it can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
        // The file is created or overwritten, and the stream is closed on return.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
