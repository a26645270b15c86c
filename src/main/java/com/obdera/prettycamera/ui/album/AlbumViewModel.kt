/*
 * Loads MediaStore images on the app executor one page at a time and merges each page, with day
 * headers, into the images LiveData on the UI thread. loaded is the cursor position where the next
 * page starts. loading blocks overlapping calls, and allLoaded stops paging once a page comes back
 * short. selected holds the user's pick, which the adapter reads to draw the highlight.
 */
package com.obdera.prettycamera.ui.album

import android.app.Activity
import android.content.ContentUris
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.obdera.prettycamera.MyApplication
import com.obdera.prettycamera.entity.ImageInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The device's images, newest first, a page at a time, with a section row for each day; and the
 * one the user selected.
 */
class AlbumViewModel : galbedex.lib.ui.BaseViewModel() {
    val targetClassName = MutableLiveData<String?>()
    val images = MutableLiveData<List<ImageAdapter.ImageItem>>(emptyList())
    val selected = MutableLiveData<ImageInfo?>()

    /**
     * These three are changed only inside runOnUiThread, after the background query has finished.
     */
    private var loaded = 0
    private var loading = false
    private var allLoaded = false

    fun getSelectedImage(): ImageInfo? = selected.value

    fun select(image: ImageInfo) {
        selected.value = image
    }

    /**
     * Loads the next page of the MediaStore's images on the app's executor; a call while a page
     * loads, or after the last page, does nothing.
     */
    fun loadImages(activity: Activity) {
        if (loading || allLoaded) {
            return
        }
        loading = true
        val resolver = activity.contentResolver
        MyApplication.getInstance().getExecutor().execute {
            val page = ArrayList<ImageInfo>()
            val columns = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
            )
            // No selection, sorted by DATE_ADDED newest first; a page is taken by moving to
            // position loaded rather than by limiting the query.
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                if (cursor.moveToPosition(loaded)) {
                    // Reads until the page holds 60 images or the cursor ends; if loaded is
                    // already past the end, moveToPosition fails and the page stays empty.
                    do {
                        val id = cursor.getLong(0)
                        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so the fallback
                        // multiplies by 1000 when the taken time is 0 or less.
                        val taken = cursor.getLong(2).takeIf { it > 0 } ?: (cursor.getLong(3) * 1000)
                        page.add(
                            ImageInfo(
                                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                                cursor.getString(1), taken, cursor.getInt(4), cursor.getInt(5)
                            )
                        )
                    } while (page.size < PAGE_SIZE && cursor.moveToNext())
                }
            }
            activity.runOnUiThread {
                loaded += page.size
                // A short page ends paging. With 130 images the pages hold 60, 60 and 10. With
                // exactly 120, a third call reads nothing, which sets the flag.
                allLoaded = page.size < PAGE_SIZE
                images.value = withSections(images.value.orEmpty(), page)
                loading = false
            }
        }
    }

    /**
     * The last header of the current list seeds lastDay, so a day that continues across a page
     * boundary gets no second header. A header is added whenever an image's day differs from the
     * one before it.
     */
    private fun withSections(current: List<ImageAdapter.ImageItem>, page: List<ImageInfo>): List<ImageAdapter.ImageItem> {
        val items = ArrayList(current)
        var lastDay = (current.lastOrNull { it is ImageAdapter.SectionItem } as ImageAdapter.SectionItem?)?.title
        // Formats in the default time zone at day precision, so two images share a header only if
        // they fall on the same calendar day.
        val format = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
        for (image in page) {
            val day = format.format(Date(image.dateTaken))
            if (day != lastDay) {
                items.add(ImageAdapter.SectionItem(day))
                lastDay = day
            }
            items.add(ImageAdapter.PictureItem(image))
        }
        return items
    }

    companion object {
        const val PAGE_SIZE = 60
    }
}
