/*
 * Drives drag-to-reorder for the collection list through ItemTouchHelper, with swiping disabled.
 * onMove swaps entries in the adapter's items as the row passes others. onSelectedChanged records
 * where the drag began and restyles the lifted row, saving its padding on the adapter. clearView
 * restores that style and, if the row landed somewhere new, renumbers every CollectionItem's
 * order, refreshes the controller and asks CollectionListFragment to save. The adapter is fetched
 * from the dispatcher's target on each call and must be a CollectionListAdapter, or the cast
 * throws.
 */
package com.sec.penup.ui.collection

import app.backup.BackupUtils
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.CollectionListItemBinding
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionListViewHolder
import app.dispatch.ActionDispatcher
import app.comment.list.BaseListFragment
import java.util.Collections

class CollectionDragCallback(@JvmField val adapterDispatcher: ActionDispatcher) :
    ItemTouchHelper.Callback() {
    /**
     * Adapter position where the current drag began, or -1 before the first drag; clearView
     * compares it with the drop position.
     */
    @JvmField
    var dragStartPosition = -1
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // Position 0 gets no drag flags, so the first row can never be picked up. Other rows move
        // only up or down.
        val dragFlags =
            if (viewHolder.getBindingAdapterPosition() == 0) 0 else ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val fromPosition = viewHolder.getBindingAdapterPosition()
        val toPosition = target.getBindingAdapterPosition()
        val adapter = adapterDispatcher.target as CollectionListAdapter

        // Adapter positions include headers, so subtracting headerCount gives indexes into items.
        // With headerCount 1, moving from 3 to 2 swaps items[2] and items[1]. Moves onto position
        // 0 or past the end of items are skipped.
        if (fromPosition > 0 && toPosition > 0 && fromPosition != toPosition && (fromPosition - adapter.headerCount) < adapter.items.size && (toPosition - adapter.headerCount) < adapter.items.size) {
            Collections.swap(
                adapter.items,
                fromPosition - adapter.headerCount,
                toPosition - adapter.headerCount,
            )
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
        // True is returned even when nothing was swapped, so the drag goes on.
        return true
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        i: Int,
    ) {
    }

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int,
    ) {
        super.onSelectedChanged(viewHolder, actionState)
        // A null holder or the idle state means the row was released, and clearView handles that
        // case.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            dragStartPosition = viewHolder.getAdapterPosition()
            val adapter = adapterDispatcher.target as CollectionListAdapter
            val context = adapter.context

            if (context != null) {
                if (viewHolder is CollectionListViewHolder) {
                    val binding: CollectionListItemBinding? = viewHolder.binding
                    if (binding != null) {
                        val view: View? = binding.root
                        if (view != null) {
                            // The padding is saved before the drawable background is set, because
                            // a background drawable can replace the view's padding; clearView puts
                            // these values back.
                            adapter.itemPaddingLeft = view.getPaddingLeft()
                            adapter.itemPaddingRight = view.getPaddingRight()
                            adapter.itemPaddingTop = view.getPaddingTop()
                            adapter.itemPaddingBottom = view.getPaddingBottom()
                            view.setBackgroundResource(R.drawable.bg_collection_item_stroke)
                            view.setElevation(
                                context.getResources()
                                    .getDimensionPixelOffset(R.dimen.winset_collection_list_item_elevation_selected)
                                    .toFloat(),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        super.clearView(recyclerView, viewHolder)
        // The drop position is read after the swaps made by onMove, so it is the row's final
        // place.
        val dragEndPosition = viewHolder.getAdapterPosition()
        val oldDragStartPosition: Int = dragStartPosition
        val adapter = adapterDispatcher.target as CollectionListAdapter
        val context = adapter.context

        if (context != null) {
            if (viewHolder is CollectionListViewHolder) {
                val binding: CollectionListItemBinding? = viewHolder.binding
                if (binding != null) {
                    val view: View = binding.root
                    view.setBackground(null)
                    view.setElevation(
                        context.getResources()
                            .getDimensionPixelOffset(R.dimen.winset_collection_list_item_elevation_none_selected)
                            .toFloat(),
                    )
                    view.setPadding(
                        adapter.itemPaddingLeft,
                        adapter.itemPaddingTop,
                        adapter.itemPaddingRight,
                        adapter.itemPaddingBottom,
                    )
                }
            }
            // A row dropped back where it started skips the renumbering and the save.
            if (oldDragStartPosition != dragEndPosition) {
                var totalCount: Int
                // A NullPointerException while counting is treated as a total of 0.
                try {
                    totalCount = BackupUtils.getTotalCount(adapter.controller?.getResponse())
                } catch (nullPointerException: NullPointerException) {
                    nullPointerException.printStackTrace()
                    totalCount = 0
                }
                // Orders count down from the total, so the first item gets the highest order.
                var order: Int = totalCount - 1
                // With totalCount 5 and three items, they get orders 4, 3 and 2 from top to
                // bottom.
                for (item in adapter.items) {
                    (item as CollectionItem).setOrder(order)
                    order--
                }
                adapter.controller?.refreshList(adapter.items as ArrayList<*>)
                val fragment: BaseListFragment? = adapter.fragment
                if (fragment != null) {
                    // Switching off touch interception makes CollectionClickListener ignore open
                    // taps after the save starts. The fragment must be a CollectionListFragment,
                    // or the cast throws.
                    adapter.skipThumbnailReset = true
                    val listView = fragment.recyclerView
                    if (listView != null) {
                        listView.interceptTouchEnabled.set(false)
                    }
                    (fragment as CollectionListFragment).saveCollectionOrder()
                }
            }
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        var dY: Float = dY
        // dY is passed through UiUtils.getMaxSwipeDistance before drawing, so the row's vertical
        // offset is limited by what that helper returns.
        dY = UiUtils.getMaxSwipeDistance(recyclerView, viewHolder, dY)
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
