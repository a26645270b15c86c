package com.obdera.prettycamera.util

import android.graphics.Bitmap
import android.media.Image

/**
 * Frames of an ImageReader as bitmaps.
 */
object ImageUtils {
    /**
     * The RGBA_8888 image as a bitmap of its size (rows may be padded in the image's buffer).
     */
    @JvmStatic
    fun imageToBitmap(image: Image): Bitmap {
        val plane = image.planes[0]
        val pixelStride = plane.pixelStride
        val rowPadding = plane.rowStride - pixelStride * image.width
        val padded = Bitmap.createBitmap(image.width + rowPadding / pixelStride, image.height, Bitmap.Config.ARGB_8888)
        padded.copyPixelsFromBuffer(plane.buffer)
        if (rowPadding == 0) {
            return padded
        }
        val bitmap = Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
        padded.recycle()
        return bitmap
    }
}
