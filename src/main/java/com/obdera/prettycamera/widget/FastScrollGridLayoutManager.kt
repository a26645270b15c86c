/*
 * Replaces GridLayoutManager's smooth scroll with a LinearSmoothScroller whose time per pixel is a
 * tenth of the default, so every smooth scroll covers its distance ten times faster.
 */
package com.obdera.prettycamera.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose smooth scroll to a far position is quick: 10 times the normal speed.
 */
class FastScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Scroll time grows with this per-pixel value. For example, 0.1 ms per pixel becomes
            // 0.01, so 3000 px takes 30 ms instead of 300.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) / 10f
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
