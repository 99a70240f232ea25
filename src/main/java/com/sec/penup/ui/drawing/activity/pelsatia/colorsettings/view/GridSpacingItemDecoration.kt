/*
 * Adds gaps between grid items. Column 0 gets spacing / spanCount on its right side and every
 * other column gets it on its left side, and each row after the first gets the full spacing above
 * it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position

        // With spanCount 3 and spacing 30, item 4 is in column 1, gets left 10, and also gets top
        // 30 because 4 is at least 3. Item 0 gets right 10 and no top.
        val column = position % spanCount

        if (spanCount > 1) {
            if (column == 0) { // first column gets the spacing on its right side
                outRect.right = spacing / spanCount
            } else {
                outRect.left = spacing / spanCount
            }
        }

        if (position >= spanCount) {
            outRect.top = spacing // item top
        }
    }
}
