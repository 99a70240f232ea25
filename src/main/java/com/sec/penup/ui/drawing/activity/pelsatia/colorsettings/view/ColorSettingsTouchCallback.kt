/*
 * Drives drag reordering for two kinds of list with one ItemTouchHelper callback, picked by which
 * constructor built it: mode 0 for the palette color list of a PaletteColorSettingsFragment, mode
 * 1 for the artwork list of an ArtworkAdapter. Every override branches on mode and casts host to
 * the type that goes with that mode. In mode 0, onSelectedChanged raises and restyles the dragged
 * palette item. onMove then walks it step by step, renumbers each item's order and writes the list
 * back to the presenter's model. clearView restores the look and re-fetches the single selected
 * palette. In mode 1, onMove swaps artwork items and the post's contents together.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.post.AbstractPostFragment
import com.sec.penup.ui.post.ArtworkAdapter
import com.sec.penup.ui.post.ArtworkViewHolder
import com.sec.penup.ui.post.PostCallback
import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs

class ColorSettingsTouchCallback :
    ItemTouchHelper.Callback {
    /**
     * Holds the constructor argument; methods cast it unchecked to the type matching mode, so the
     * two must stay paired.
     */
    val host: Any
    /**
     * Set to 1 by the ArtworkAdapter constructor and 0 by the fragment constructor; it selects the
     * branch in each override.
     */
    val mode: Int

    constructor(adapter: ArtworkAdapter) : super() {
        host = adapter
        mode = 1
    }

    constructor(fragment: PaletteColorSettingsFragment) : super() {
        host = fragment
        mode = 0
    }

    override fun canDropOver(
        view: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        return when (mode) {
            // Palette items may only be dropped over items with the same view type.
            0 -> current.itemViewType == target.itemViewType
            else -> super.canDropOver(view, current, target)
        }
    }

    override fun clearView(
        view: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        when (mode) {
            0 -> {
                // Undoes the elevation of 10 that onSelectedChanged gave the item when the drag
                // began.
                viewHolder.itemView.elevation = 0f
                if (viewHolder is ColorPaletteViewHolder) {
                    viewHolder.binding?.root?.apply {
                        setBackgroundResource(R.drawable.color_palette_item_ripple)
                        elevation = 0f
                    }
                }
                (host as PaletteColorSettingsFragment).colorPaletteAdapter?.let { adapter ->
                    if (adapter.selectedItems.size == 1) {
                        // With exactly one palette selected, the map entry is replaced by the
                        // object the model now holds for that paletteId; a null lookup leaves the
                        // selection empty.
                        val newChecked =
                            adapter.presenter?.model?.findPaletteById(adapter.selectedItems.values.first().paletteId)
                        adapter.selectedItems.clear()
                        if (newChecked != null) {
                            adapter.selectedItems[newChecked.paletteId] = newChecked
                        }
                    }
                }
            }

            else -> {
                super.clearView(view, viewHolder)
                // Restores the full opacity that swipe drawing in onChildDraw may have lowered.
                viewHolder.itemView.alpha = 1.0f
                viewHolder.let {
                    // Only holders implementing PostCallback are cast to ArtworkViewHolder and
                    // have their whole adapter rebound.
                    if (it is PostCallback) {
                        (it as ArtworkViewHolder).adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getBoundingBoxMargin(): Int {
        return when (mode) {
            // Adds 20 pixels around the dragged palette item when searching for drop targets.
            0 -> 20
            else -> 0
        }
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return when (mode) {
            // A palette item counts as moved after covering a tenth of its size, well before the
            // default half.
            0 -> 0.1f
            else -> super.getMoveThreshold(viewHolder)
        }
    }

    override fun getMovementFlags(
        view: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        return when (mode) {
            0 -> {
                // Multi-column grids allow dragging in all four directions, and a single column or
                // non-grid layout allows only vertical drags; swipe flags are 0.
                val dragFlags =
                    if ((view.layoutManager as? GridLayoutManager)?.let { it.spanCount > 1 } == true) {
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    } else {
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    }
                makeMovementFlags(dragFlags, 0)
            }

            else -> {
                when {
                    // Any grid layout gets four-direction drag; otherwise only ArtworkViewHolder
                    // items drag, and only sideways, while other holders cannot move.
                    view.layoutManager is GridLayoutManager -> {
                        makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                            0,
                        )
                    }

                    viewHolder is ArtworkViewHolder -> makeMovementFlags(
                        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                        0,
                    )

                    else -> makeMovementFlags(0, 0)
                }
            }
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return when (mode) {
            1 -> {
                // To prevent swipe
                false
            }

            else -> super.isItemViewSwipeEnabled()
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return when (mode) {
            0 -> {
                false
            }

            else -> {
                (host as ArtworkAdapter).let {
                    // Long-press drag starts only when the adapter does not hold exactly two
                    // items; mode 0 never starts a drag from a long press.
                    it.itemCount != 2
                }
            }
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        view: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        when (mode) {
            0 -> {
                // Multi-column grids use the default drawing; otherwise dY is first passed through
                // UiUtils.getMaxSwipeDistance.
                if ((view.layoutManager as? GridLayoutManager)?.let { it.spanCount > 1 } == true) {
                    super.onChildDraw(
                        canvas,
                        view,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive,
                    )
                } else {
                    super.onChildDraw(
                        canvas,
                        view,
                        viewHolder,
                        dX,
                        UiUtils.getMaxSwipeDistance(view, viewHolder, dY),
                        actionState,
                        isCurrentlyActive,
                    )
                }
            }

            else -> {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Fades the item linearly with swipe distance: with width 400 and dX -100,
                    // alpha is 1 - 100/400 = 0.75, reaching 0 at a full-width swipe.
                    val alpha = (1.0f - (abs(dX.toDouble()) / viewHolder.itemView.width.toFloat())).toFloat()
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    super.onChildDraw(
                        canvas,
                        view,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive,
                    )
                }
            }
        }
    }

    override fun onMove(
        view: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        return when (mode) {
            0 -> {
                // Refuses the move when either holder has no bound position (-1) or the view types
                // differ.
                if (viewHolder.bindingAdapterPosition == -1 ||
                    target.bindingAdapterPosition == -1 ||
                    viewHolder.itemViewType != target.itemViewType
                ) {
                    return false
                }

                when (val toPosition = target.bindingAdapterPosition) {
                    else -> {
                        val fromPosition = viewHolder.bindingAdapterPosition
                        val adapter = (host as PaletteColorSettingsFragment).colorPaletteAdapter
                        if (adapter != null && fromPosition != toPosition) {
                            // Moving from 2 to 5 swaps pairs (2,3), (3,4) and (4,5), so the item
                            // walks to 5 and those between shift back one; each swap resets both
                            // order fields to their new indices.
                            if (fromPosition < toPosition) {
                                for (i in fromPosition until toPosition) {
                                    Collections.swap(adapter.items, i, i + 1)
                                    (adapter.items[i] as ColorPaletteItem).order = i
                                    (adapter.items[i + 1] as ColorPaletteItem).order = i + 1
                                }
                            } else {
                                // Moving from 5 to 2 swaps (5,4), (4,3) and (3,2), shifting the
                                // items between forward one.
                                for (i in fromPosition downTo toPosition + 1) {
                                    Collections.swap(adapter.items, i, i - 1)
                                    (adapter.items[i] as ColorPaletteItem).order = i
                                    (adapter.items[i - 1] as ColorPaletteItem).order = i - 1
                                }
                            }
                            // Store the new palette order
                            adapter.presenter?.let { presenter ->
                                val itemList = adapter.items
                                // Copies the reordered items into a fresh list, marks the model
                                // changed and makes that list the palette's colors.
                                val colorList = ArrayList<ColorPaletteItem>()
                                itemList.forEach { colorList.add(it as ColorPaletteItem) }
                                val repository = presenter.model
                                repository.changed = true
                                repository.paletteList.colors.clear()
                                repository.paletteList.colors = colorList
                            }
                            // A single move notification matches the net effect of the
                            // step-by-step swaps.
                            adapter.notifyItemMoved(fromPosition, toPosition)
                        }
                        // Keeps the target visible, and reports true even when the adapter is null
                        // or the positions match.
                        view.scrollToPosition(toPosition)
                        return true
                    }
                }
            }

            else -> {
                if (viewHolder.itemViewType != target.itemViewType) {
                    false
                } else {
                    (host as ArtworkAdapter).let {
                        val fromAdapterPosition = viewHolder.adapterPosition
                        val toAdapterPosition = target.adapterPosition

                        if (fromAdapterPosition != toAdapterPosition) {
                            // When canAddItem is true, adapter positions run one ahead of items
                            // indices: adapter positions 3 and 1 map to indices 2 and 0.
                            val startPosition = if (it.canAddItem()) 1 else 0
                            try {
                                val fromPosition = fromAdapterPosition - startPosition
                                val toPosition = toAdapterPosition - startPosition
                                // Swaps only the two items and leaves the ones between in place;
                                // the post contents get the same index swap so they stay aligned.
                                Collections.swap(
                                    it.items,
                                    fromPosition,
                                    toPosition,
                                )
                                it.notifyItemMoved(fromAdapterPosition, toAdapterPosition)
                                it.listener?.run {
                                    (this.target as AbstractPostFragment).postData?.contents?.swapContent(
                                        fromPosition,
                                        toPosition,
                                    )
                                }
                            } catch (e: IndexOutOfBoundsException) {
                                // An out-of-range index is printed and dropped; if the swap
                                // throws, neither the notification nor the contents swap runs.
                                e.printStackTrace()
                            }
                        }
                    }
                    // Same-type moves report true even when positions match or the swap failed.
                    true
                }
            }
        }
    }

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int,
    ) {
        when (mode) {
            0 -> {
                // When a drag starts, the palette item is raised to elevation 10, brought to the
                // front so it draws over its neighbors and given the moving background; clearView
                // reverts this.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder != null && viewHolder is ColorPaletteViewHolder) {
                        viewHolder.itemView.elevation = 10f
                        viewHolder.itemView.bringToFront()
                        viewHolder.binding?.root?.apply {
                            setBackgroundResource(R.drawable.color_palette_item_moving)
                            elevation = 10f
                        }
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            else -> {
                super.onSelectedChanged(viewHolder, actionState)
            }
        }
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int,
    ) {
        when (mode) {
            0 -> {
            }

            else -> {
                (host as ArtworkAdapter).run {
                    viewHolder.adapterPosition
                }
            }
        }
    }

    // The maker's ItemTouchHelper hook; the served androidx Callback has none, so nothing calls it.
    fun seslOnSwipeFailed(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int,
    ) {
        when (mode) {
            1 -> {
                // Only mode 1 writes this log entry under TAG in the UI category.
                PLog.log(
                    TAG,
                    PLog.LogCategory.UI,
                    "onSwipeFailed",
                )
            }

            else -> {}
        }
    }

    companion object {
        /**
         * The class's canonical name, used as the PLog tag.
         */
        val TAG: String = ColorSettingsTouchCallback::class.java.canonicalName
    }
}
