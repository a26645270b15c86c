/*
 * Reads its rows from the view model's images LiveData on every count, type and bind call, so it
 * shows whatever list was last published, or nothing when the value is null. Header rows use view
 * type 1 and picture rows type 0, and both kinds of holder are built in code. A tap stores the
 * image in the view model and rebinds every row, which moves the highlight.
 */
package com.obdera.prettycamera.ui.album

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.commons.util.UiUtils
import com.obdera.prettycamera.entity.ImageInfo

/**
 * The album grid: a full-width row for each day, then that day's images; tapping an image selects
 * it, and the selected one is framed.
 */
class ImageAdapter(private val viewModel: AlbumViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One row of the grid; viewType() 1 is a full-width row. */
    sealed class ImageItem {
        abstract fun viewType(): Int
    }

    class SectionItem(val title: String) : ImageItem() {
        override fun viewType() = 1
    }

    class PictureItem(val image: ImageInfo) : ImageItem() {
        override fun viewType() = 0
    }

    /**
     * The TextView is itself the item view, so the holder keeps only it.
     */
    private class SectionHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private class PictureHolder(val frame: FrameLayout, val picture: ImageView) : RecyclerView.ViewHolder(frame)

    /**
     * The list is read anew on each call rather than copied, so count and bind always see the same
     * current list.
     */
    private fun items() = viewModel.images.value.orEmpty()

    override fun getItemCount(): Int = items().size

    override fun getItemViewType(position: Int): Int = items()[position].viewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType == 1) {
            val text = TextView(context).apply {
                setPadding(UiUtils.dp2px(12f), UiUtils.dp2px(8f), 0, UiUtils.dp2px(8f))
                setTextColor(Color.rgb(0x66, 0x66, 0x66))
            }
            return SectionHolder(text)
        }
        // The row height is a third of the list's width, for example 360 px for 1080 px. Before
        // layout the width is 0, so 120 dp is used instead.
        val size = parent.width / 3
        val frame = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else UiUtils.dp2px(120f))
            // The 2 px padding leaves a band of the frame's background visible around the picture;
            // that band is the selection frame.
            setPadding(2, 2, 2, 2)
        }
        val picture = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        frame.addView(picture, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        return PictureHolder(frame, picture)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items()[position]) {
            is SectionItem -> (holder as SectionHolder).text.text = item.title
            is PictureItem -> {
                holder as PictureHolder
                Glide.with(holder.picture).load(item.image.uri).into(holder.picture)
                // Images are matched by uri, so a different ImageInfo object with the same uri
                // also counts as selected.
                val selected = viewModel.getSelectedImage()?.uri == item.image.uri
                holder.frame.setBackgroundColor(if (selected) Color.rgb(0xFF, 0x4F, 0x81) else Color.TRANSPARENT)
                holder.frame.contentDescription = item.image.name
                holder.picture.setOnClickListener(View.OnClickListener {
                    viewModel.select(item.image)
                    // Every row is rebound because the old selection's position is not tracked.
                    notifyDataSetChanged()
                })
            }
        }
    }
}
