/*
 * Sets item offsets for the post artwork RecyclerView and draws no dividers, because onDraw is
 * overridden with an empty body. Spacing reads three dimension resources on every call and chooses
 * the right offset from the fragment's artworksAdapter state.
 */
package com.sec.penup.ui.post

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class PostArtworksSpaceDecoration(private val recyclerView: RecyclerView, private val fragment: AbstractPostFragment, context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val totalCount = parent.adapter?.itemCount ?: 0
        val space = recyclerView.resources.getDimensionPixelSize(R.dimen.post_artworks_space)
        val firstMargin = recyclerView.resources.getDimensionPixelOffset(R.dimen.post_artworks_left_padding)
        val addBtnSpace = recyclerView.resources.getDimensionPixelOffset(R.dimen.post_artwork_add_button_space)

        val adapter = fragment.artworksAdapter
        adapter?.let {
            // While the adapter can still add items, positions 0 and 1 get the wider add-button
            // spacing; all other positions get the normal space.
            if (it.canAddItem() && (position == 0 || position == 1)) {
                outRect.right = addBtnSpace
            } else {
                outRect.right = space
            }
        } ?: run { outRect.right = space }

        // Only the item at the last adapter position gets the left padding, e.g. position 4 of 5
        // items.
        if (position == totalCount - 1) {
            outRect.left = firstMargin
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {}
}
