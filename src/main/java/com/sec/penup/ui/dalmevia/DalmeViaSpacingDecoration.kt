/*
 * Sets horizontal spacing for the filter list: edge padding before the first item and after the
 * last, and a fixed gap after every other item. onDraw is overridden empty, so the
 * DividerItemDecoration base draws no divider and only these offsets apply.
 */
package com.sec.penup.ui.dalmevia

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R

internal class DalmeViaSpacingDecoration(
    val fragment: DalmeViaFragment,
    context: Context?,
    orientation: Int,
) : DividerItemDecoration(context, orientation) {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val resources = this.fragment.resources
        val artworksSpace = resources.getDimensionPixelSize(R.dimen.art_filter_artworks_space)
        val artworksHorizontalPadding = resources.getDimensionPixelOffset(R.dimen.art_filter_artworks_horizontal_padding)
        // For 5 items, position 0 gets left padding, positions 0 to 3 get the gap on the right,
        // and position 4 gets right padding. A single item gets padding on both sides.
        if (childAdapterPosition == 0) {
            outRect.left = artworksHorizontalPadding
        }
        if (childAdapterPosition == itemCount - 1) {
            outRect.right = artworksHorizontalPadding
        } else {
            outRect.right = artworksSpace
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
    }
}
