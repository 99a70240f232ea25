/*
 * Sets the gaps around items in a horizontal RecyclerView according to the mode: either the art
 * filter strip of DalmeViaFragment or the artwork strip of AbstractPostFragment. Only offsets are
 * set; onDraw is overridden empty, so no divider line is painted.
 */
package app.dalmevia

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.dalmevia.DalmeViaFragment
import com.sec.penup.ui.post.AbstractPostFragment

/**
 * Mode 0 casts host to DalmeViaFragment and any other mode casts it to AbstractPostFragment, so a
 * mismatched host throws ClassCastException.
 */
class SpacingItemDecoration(val host: Fragment, context: Context, orientation: Int, val mode: Int) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            MODE_ART_FILTER -> {

                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.getItemCount() ?: 0
                val spacing = (host as DalmeViaFragment).resources.getDimensionPixelSize(R.dimen.game_spacing_between_item)
                val horizontalPadding = host.resources.getDimensionPixelOffset(R.dimen.media_list_padding)

                // In filter mode the first item gets outer padding on the left, the last gets it
                // on the right, and every other item is followed by the item spacing. With 5
                // items, items 0 to 3 get spacing on the right and item 4 gets padding; a single
                // item gets padding on both sides.
                if (position == 0) {
                    outRect.left = (horizontalPadding)
                }
                if (position == itemCount - 1) {
                    outRect.right = (horizontalPadding)
                } else {
                    outRect.right = (spacing)
                }
            }
            else -> {
                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.getItemCount() ?: 0

                val spacing = (host as AbstractPostFragment).resources.getDimensionPixelSize(R.dimen.post_work_item_spacing)
                val horizontalPadding = host.resources.getDimensionPixelOffset(R.dimen.post_work_item_horizontal_padding)
                val addLeftSpacing = host.resources.getDimensionPixelOffset(R.dimen.post_work_item_add_button_left_spacing)

                // The add tile stands at position 0 while the adapter can take another item.
                val addButtonFragment = host.artworksAdapter?.canAddItem() == true
                val addButtonIndex = if (addButtonFragment) 0 else -1

                // With the add tile shown, the tile and the first artwork after it (positions 0
                // and 1) get the add-button spacing on their right. With no tile, addButtonIndex
                // is -1 and every item gets the regular spacing.
                if (addButtonFragment && (position == addButtonIndex || position == addButtonIndex + 1)) {
                    outRect.right = (addLeftSpacing)
                } else {
                    outRect.right = (spacing)
                }

                // Here the last item's padding goes on its left, not on its right as in filter
                // mode.
                if (position == itemCount - 1) {
                    outRect.left = (horizontalPadding)
                }
            }
        }
    }

    // No divider is drawn.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }

    private fun drawOverlay(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

    }

    companion object {

        const val MODE_ART_FILTER = 0
    }

}
