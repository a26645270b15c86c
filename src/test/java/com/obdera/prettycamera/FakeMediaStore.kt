/*
 * Stands in for the system media provider under the "media" authority. insert adds a row of
 * ContentValues with the next id, query returns the rows in a MatrixCursor, and openFile maps each
 * id to a JPEG file in the app's cache. Tests call addPicture to fill the gallery, call
 * writePicture to play the camera app's part, and set full to make inserts fail. The rows live
 * only in this instance, which install registers with Robolectric.
 */
package com.obdera.prettycamera

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store for the tests: images inserted as a camera or gallery app would insert
 * them, their rows answered to queries (newest added first when asked), their bytes in files.
 */
class FakeMediaStore : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()
    private var lastId = 0L
    /**
     * When true, every insert is refused with null, as a full storage would refuse it.
     */
    var full = false

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (full) return null
        // Copies the values, so the caller's ContentValues don't get the _id put below.
        val row = ContentValues(values ?: ContentValues())
        val id = ++lastId
        row.put(MediaStore.Images.Media._ID, id)
        // A row without DATE_ADDED gets the current time in seconds plus its id. Rows inserted
        // within the same second therefore still sort in insertion order.
        if (!row.containsKey(MediaStore.Images.Media.DATE_ADDED)) row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 + id)
        rows.add(row)
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        // With no projection, only the _id column is returned.
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID)
        val cursor = MatrixCursor(columns)
        // Only a sort order ending in DESC sorts, newest DATE_ADDED first. Any other order is not
        // applied, and the selection is never applied. Unsorted rows come in insertion order.
        val sorted = if (sortOrder?.endsWith("DESC") == true) rows.sortedByDescending { it.getAsLong(MediaStore.Images.Media.DATE_ADDED) } else rows
        // A column that the row lacks comes back as null.
        for (row in sorted) cursor.addRow(columns.map { row.get(it) })
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * The path depends only on the id, so a test can read a stored image directly from the cache
     * dir, as FilterTest does.
     */
    private fun file(uri: Uri) = File(context!!.cacheDir, "media-${ContentUris.parseId(uri)}.jpg")

    override fun getType(uri: Uri) = "image/jpeg"

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /**
     * Removes the row whose _id matches the URI's id and reports 1 or 0 rows; the image file stays
     * in place.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) =
        if (rows.removeIf { it.getAsLong(MediaStore.Images.Media._ID) == ContentUris.parseId(uri) }) 1 else 0

    /** Adds a picture taken at this time (seconds), as the gallery would hold it. */
    fun addPicture(name: String, takenSeconds: Long): Uri {
        val uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.DATE_ADDED, takenSeconds)
            put(MediaStore.Images.Media.DATE_TAKEN, takenSeconds * 1000)
            put(MediaStore.Images.Media.WIDTH, 40)
            put(MediaStore.Images.Media.HEIGHT, 30)
        })!!
        writePicture(uri)
        return uri
    }

    /** Writes a small JPEG to the image, as a camera app writes its photo. */
    fun writePicture(uri: Uri) {
        // The picture is 40 x 30, the same size that addPicture records as WIDTH and HEIGHT.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 80)) }
        file(uri).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    companion object {
        /**
         * Registers a new instance under "media", the MediaStore authority.
         */
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }
}
