/*
 * Lets the user reorder collection rows by long-press dragging them up or down, while row 0 stays
 * fixed. onSelectedChanged records the start position, saves the row's padding on the adapter and
 * gives the row a raised drag look. onMove swaps adapter items as the row passes others. clearView
 * restores the look with the saved padding. If the row ended somewhere else, it renumbers every
 * item's order from the controller's count downward, refreshes the controller list and calls the
 * fragment's reorderCollections. dragFromPosition and the adapter's padding fields are the state
 * carried between these callbacks.
 */
package com.sec.penup.ui.collection

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import java.util.Collections
import app.util3.ActionDispatcher
import app.util3.DisplayUtils
import viewholder.CollectionListViewHolder

class ArtworkDragCallback(val adapterHolder: ActionDispatcher) : ItemTouchHelper.Callback() {

    var dragFromPosition = -1

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Row 0 gets no drag direction, so it cannot be picked up; swipe flags are always 0, so
        // swiping is disabled.
        val dragFlags = if (viewHolder.bindingAdapterPosition == 0) {
            0
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = from.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // Returning true without swapping when either end is row 0 keeps the first row in place
        // even when another row is dragged over it.
        if (fromPosition <= 0 || toPosition <= 0) {
            return true
        }

        if (fromPosition != toPosition) {
            val adapter = adapterHolder.target as CollectionListAdapter
            // Adapter positions include header rows, so headerCount is subtracted to index items;
            // e.g. with headerCount 1, dragging position 3 onto 2 swaps items 2 and 1. Positions
            // past the item list are left alone.
            if (fromPosition - adapter.headerCount < adapter.items.size && toPosition - adapter.headerCount < adapter.items.size) {
                val items: List<BaseItem> = adapter.items
                Collections.swap(items, fromPosition - adapter.headerCount, toPosition - adapter.headerCount)
                adapter.notifyItemMoved(fromPosition, toPosition)
            }
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // This is compared with dragFromPosition to tell whether the drop ended on a different
        // row; a drag that returns to its start changes no orders.
        val fromPosition = viewHolder.adapterPosition
        val topPosition = dragFromPosition
        val adapter = adapterHolder.target as CollectionListAdapter

        if (adapter.context != null) {
            if (viewHolder is CollectionListViewHolder) {
                viewHolder.contentLayout?.listLayout?.let {
                    it.setBackgroundResource(R.drawable.collection_list_item_background)
                    it.elevation = adapter.context!!.resources.getDimensionPixelOffset(R.dimen.default_elevation).toFloat()
                    // Puts back the padding saved in onSelectedChanged, because setting a
                    // background resource can replace a view's padding with the drawable's.
                    it.setPadding(adapter.paddingStart, adapter.paddingTop, adapter.paddingEnd, adapter.paddingBottom)
                }
            }

            if (topPosition != fromPosition) {
                var count: Int
                try {
                    // If reading the count throws NullPointerException, count falls back to 0 and
                    // the orders then start at -1.
                    count = adapter.controller.getCount(adapter.controller.response)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    count = 0
                }
                // Orders run from count - 1 downward in list order, so the top item gets the
                // highest value; e.g. with count 4 the items get 3, 2, 1, 0.
                var n = count - 1

                for (data in adapter.items) {
                    (data as CollectionItem).setOrder(n)
                    n--
                }

                adapter.controller.refreshList(adapter.items)

                adapter.fragment?.let {
                    adapter.hasLoadedThumbnails = true
                    it.mRecyclerView.isUpdating.set(false)
                    (adapter.fragment as CollectionListFragment?)!!.reorderCollections()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        if (viewHolder != null && actionState != 0) {
            // Any non-idle action state records where the row was picked up, and clearView later
            // compares the drop position with it.
            dragFromPosition = viewHolder.adapterPosition

            val adapter = adapterHolder.target as CollectionListAdapter

            if (adapter.context != null) {
                if (viewHolder is CollectionListViewHolder) {
                    viewHolder.contentLayout?.listLayout?.let {
                        // The row's current padding is stored on the adapter so that clearView can
                        // restore it after the background swap.
                        adapter.paddingStart = it.paddingLeft
                        adapter.paddingEnd = it.paddingRight
                        adapter.paddingTop = it.paddingTop
                        adapter.paddingBottom = it.paddingBottom
                        it.setBackgroundResource(R.drawable.collection_list_masonry_item_background)
                        it.elevation = adapter.context!!.resources.getDimensionPixelOffset(R.dimen.drag_item_elevation).toFloat()
                    }
                }
            }
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float,
                             dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Only the vertical offset goes through DisplayUtils.computeItemOffset before default
        // drawing; dX is passed unchanged.
        super.onChildDraw(c, recyclerView, viewHolder, dX, DisplayUtils.computeItemOffset(recyclerView, viewHolder, dY), actionState,
                isCurrentlyActive)
    }
}
