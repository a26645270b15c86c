/*
 * Receives frames rendered into an ImageReader surface and hands each one to the callback as a
 * Bitmap. surface stays null until open creates an RGBA_8888 reader that holds at most count
 * images and records its size. Each available image is converted and delivered, then closed to
 * free its slot in the reader.
 */
package com.obdera.prettycamera.ui.filter

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import android.view.Surface
import com.obdera.prettycamera.util.ImageUtils

class TakeFilterPictureController(private val callback: BitmapCallback? = null) {
    private var imageReader: ImageReader? = null
    var width = 0
        private set
    var height = 0
        private set
    val surface: Surface?
        get() = imageReader?.surface

    fun open(width: Int, height: Int, count: Int) {
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, count)
        imageReader = reader
        // A null handler makes the listener run on the looper of the thread that calls open.
        reader.setOnImageAvailableListener(imageListener, null)
        this.width = width
        this.height = height
    }

    fun close() {
        imageReader?.close()
    }

    private val imageListener = ImageReader.OnImageAvailableListener {
        onImageAvailable(it)
    }

    private fun onImageAvailable(reader: ImageReader) {
        val image: Image = reader.acquireNextImage()
        val bitmap = ImageUtils.imageToBitmap(image)
        callback?.onCapture(bitmap)
        image.close()
    }

    interface BitmapCallback {
        fun onCapture(bitmap: Bitmap)
    }

    companion object {
        private const val TAG = "TakeFilterPicture"
    }
}
