/*
 * Adjusts the activity's floating chrome as the user scrolls. In landscape it shows the floating
 * toolbar's item background only while the post fragment's scroll view can still scroll up. In
 * portrait it raises or lowers the floating bottom container's elevation when the bottom-reached
 * state flips, and stores that state on the activity.
 */
package com.sec.penup.ui.post

import androidx.core.widget.NestedScrollView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

class PostArtworkScrollListener(
    val activity: PostArtworkActivity,
    val scrollView: NestedScrollView,
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        if (UiUtils.isLandscape(activity)) {
            // If no post fragment is attached, the listener returns without any change.
            val canScrollVertically = activity.postFragment?.let { it.scrollView.canScrollVertically(-1) } ?: return
            activity.floatingToolbarLayout.showFloatingItemBackground(canScrollVertically)
        } else {
            val canScrollVertically = scrollView.canScrollVertically(1)
            val isScrolledToBottom = !canScrollVertically
            // Comparing against the cached flag means the dimension is read and applied only on a
            // transition, not on every scroll event.
            if (activity.isScrolledToBottom != isScrolledToBottom) {
                val elevationResId = if (canScrollVertically) {
                    R.dimen.sesl_figma_elevation_md
                } else {
                    R.dimen.sesl_figma_elevation_sm
                }
                val elevation = activity.resources.getDimensionPixelSize(elevationResId)
                activity.floatingBottomContainer.setElevationForFloatingBackground(elevation.toFloat())
                activity.isScrolledToBottom = isScrolledToBottom
            }
        }
    }
}
