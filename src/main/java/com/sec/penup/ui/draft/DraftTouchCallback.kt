/*
 * Lets five different lists reorder their rows by dragging, with one ItemTouchHelper callback
 * whose behavior is fixed by kind at construction. target holds the owner of the list, and most
 * callbacks cast it according to kind. ItemTouchHelper calls these methods in order:
 * onSelectedChanged when a row is lifted, onMove for each swap step, then clearView on drop.
 * onSelectedChanged styles the lifted row and, for kind 3 and the default kind, saves its paddings
 * into target. onMove swaps the backing lists and holder maps and records the first from-index and
 * the latest to-index. clearView restores the row and, when those indices differ, renumbers the
 * order fields and stores them through BrushRepository.
 */
package com.sec.penup.ui.draft

import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.ThumbnailViewHolder
import app.ui.holder.ToolItemViewHolder
import belvevel.BrushCategoryListener
import belvevel.BelveVelFragment
import belvevel.DrabeNiaState
import belvevel.SelectedBrushPredicate
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.PaletteItemCollector
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorItemViewHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.ui.post.ArtworkAdapter
import com.sec.penup.ui.post.ArtworkViewHolder
import app.util3.DisplayUtils
import app.util3.PLogger
import java.util.Collections
import java.util.stream.IntStream
import kotlin.math.abs
import com.sec.penup.R

/**
 * Drag and drop callback shared by several sortable lists; [kind] selects the list that [target] belongs to.
 */
class DraftTouchCallback : ItemTouchHelper.Callback {

    /**
     * kind 0, 1 and 3 cast target to DraftManageFoldersListRecyclerFragment, ColorPaletteFragment2 and
     * BelveVelFragment. Any other kind treats it as DrabeNiaState. The casts run inside each
     * callback, so a mismatched kind throws ClassCastException at first use.
     */
    constructor(fragment: Fragment, kind: Int) : super() { this.kind = kind; this.target = fragment }
    /**
     * Fixes kind to 2. Here target is the ArtworkAdapter itself, so kind-2 branches cast target
     * straight to ArtworkAdapter.
     */
    constructor(parent: ArtworkAdapter) : super() { this.kind = 2; this.target = parent }

    /**
     * Only kind 2 changes the margin. With 0, ItemTouchHelper picks drop targets only from rows
     * that overlap the dragged view's own bounds.
     */
    override fun getBoundingBoxMargin(): Int = when (kind) {
        0 -> super.getBoundingBoxMargin()
        1 -> super.getBoundingBoxMargin()
        2 -> 0
        3 -> super.getBoundingBoxMargin()
        else -> super.getBoundingBoxMargin()
    }

    /**
     * Only kind 2 turns swiping off. The other kinds keep the default, but getMovementFlags gives
     * every kind zero swipe directions, so no kind can swipe.
     */
    override fun isItemViewSwipeEnabled(): Boolean = when (kind) {
        0 -> super.isItemViewSwipeEnabled()
        1 -> super.isItemViewSwipeEnabled()
        2 -> false
        3 -> super.isItemViewSwipeEnabled()
        else -> super.isItemViewSwipeEnabled()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {
                val postionInAdapter = viewHolder.adapterPosition
                val adapter = target as ArtworkAdapter
            }
            else -> {}
        }
    }

    /**
     * Every kind passes 0 as swipe flags, so only drags are offered. In kind 2, a grid drags in
     * all four directions, a linear list lets only ArtworkViewHolder move sideways, and other
     * holders cannot move.
     */
    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int = when (kind) {
        0 -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        1 -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        2 -> {
            // A grid has neighbors to the side as well as above and below, so all four directions
            // are needed to reach every cell.
            if (recyclerView.layoutManager is GridLayoutManager) {
                makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN, 0)
            } else if (viewHolder is ArtworkViewHolder) {
                makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            } else {
                makeMovementFlags(0, 0)
            }
        }
        3 -> {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
        else -> {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
    }

    /**
     * Only kind 2 starts a drag on long press. The other kinds rely on ItemTouchHelper.startDrag
     * being called elsewhere. Kind 2 turns it off when the adapter holds exactly two rows; with
     * three rows, for example, long press works.
     */
    override fun isLongPressDragEnabled(): Boolean = when (kind) {
        0 -> false
        1 -> false
        2 -> {
            val adapter = target as ArtworkAdapter
            adapter
                    .itemCount != 2
        }
        3 -> false
        else -> false
    }

    override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
    ) {
        when (kind) {
            0 -> {
                // Only a real drag or swipe state is styled. When a drag ends, ItemTouchHelper
                // reports IDLE, usually with a null holder, so the undo happens in clearView.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is DraftFolderViewHolder) {
                    viewHolder.setHighlighted(true)
                    viewHolder.setDividerVisible(false)
                }

                super.onSelectedChanged(viewHolder, actionState)
            }
            1 -> {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ColorItemViewHolder) {
                    // Elevation 10 and bringToFront make the lifted cell draw above its neighbors.
                    // clearView sets itemView and bottomLayout elevation back to 0.
                    viewHolder.itemView.elevation = 10f
                    viewHolder.itemView.bringToFront()

                    // binding and bottomLayout can both be null. In that case only the itemView is
                    // raised.
                    val binding = viewHolder.binding

                    if (binding != null) {
                        val bottomLayout = binding.bottomLayout
                        if (bottomLayout != null) {
                            bottomLayout.setBackgroundResource(R.drawable.item_bottom_bg_dragging)
                            bottomLayout.elevation = 10f
                        }
                    }
                }

                super.onSelectedChanged(viewHolder, actionState)
            }
            2 -> {
                super.onSelectedChanged(viewHolder, actionState)
            }
            3 -> {
                // The four paddings are saved before the background is replaced because setting a
                // background drawable can overwrite the view's padding. clearView restores them
                // with setPadding(left, top, right, bottom), so the mapping is
                // pendingSelection=left, panelWidth=top, lastCategory=right,
                // savedPosition=bottom.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ThumbnailViewHolder) {
                    val fragment = target as BelveVelFragment
                    fragment.pendingSelection = viewHolder.infoLayout.paddingLeft
                    fragment.lastCategory = viewHolder.infoLayout.paddingRight
                    fragment.panelWidth = viewHolder.infoLayout.paddingTop
                    fragment.savedPosition = viewHolder.infoLayout.paddingBottom
                    // The drag background depends on isSpecialUiMode. clearView picks the resting
                    // background by isTabletDevice instead.
                    viewHolder.infoLayout.setBackgroundResource(if (DisplayUtils.isSpecialUiMode(fragment.context)) R.drawable.draft_info_dragging_bg_special else R.drawable.draft_info_dragging_bg)
                    viewHolder.infoLayout.elevation = fragment.resources.getDimensionPixelSize(R.dimen.draft_item_drag_elevation).toFloat()
                    // The lock is hidden while dragging. clearView shows it again only on phones
                    // and only for rows before the last.
                    viewHolder.lock.visibility = View.GONE
                }
                super.onSelectedChanged(viewHolder, actionState)
            }
            else -> {
                // The default kind casts the holder to ToolItemViewHolder without checking. If
                // activity is null, nothing is saved or styled, and clearView still applies the
                // saved padding fields as they stand.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                    val drabeNiaState = target as DrabeNiaState
                    val activity = drabeNiaState.activity
                    if (activity != null) {
                        val holder = viewHolder as ToolItemViewHolder
                        val layout = holder.layout
                        drabeNiaState.savedPaddingLeft = layout.paddingLeft
                        drabeNiaState.savedPaddingRight = layout.paddingRight

                        drabeNiaState.savedPaddingTop = layout.paddingTop
                        drabeNiaState.savedPaddingBottom = layout.paddingBottom

                        // The paddings are read just above so that clearView can put them back
                        // after this drawable has replaced the background.
                        layout.background = androidx.core.content.ContextCompat.getDrawable(
                            layout.context, if (DisplayUtils.isSpecialUiMode(layout.context)) R.drawable.draft_info_dragging_bg_special else R.drawable.draft_info_dragging_bg)
                        holder.checkIcon.visibility = View.GONE
                        layout.elevation = drabeNiaState.resources.getDimensionPixelSize(R.dimen.draft_item_drag_elevation).toFloat()
                        // Both the inner layout and the whole row get the drag elevation, and the
                        // row is brought to front so it draws over its siblings.
                        viewHolder.itemView.elevation = drabeNiaState.resources.getDimensionPixelSize(R.dimen.draft_item_drag_elevation).toFloat()
                        viewHolder.itemView.bringToFront()
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }
        }
    }

    override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ) {
        when (kind) {
            // Runs the default reset first, then removes the highlight. The divider is hidden only
            // on the last row: with 5 rows, position 4 hides it and position 2 shows it. With a
            // null adapter, itemCount is 0, the last index is -1, and the divider is always shown.
            0 -> {
                super.clearView(recyclerView, viewHolder)
                if (viewHolder is DraftFolderViewHolder) {
                    viewHolder.setHighlighted(false)
                    val fragment = target as DraftManageFoldersListRecyclerFragment
                    val position = viewHolder.bindingAdapterPosition
                    val itemCount = fragment.adapter?.itemCount ?: 0
                    viewHolder.setDividerVisible(position != itemCount - 1)
                }
            }
            1 -> {

                // Kind 1 does not call super.clearView. It resets the elevations it raised itself.
                val parent = target as ColorPaletteFragment2
                viewHolder.itemView.elevation = 0f
                if (viewHolder is ColorItemViewHolder) {
                    val binding = viewHolder.binding

                    if (binding != null) {
                        val bottomLayout = binding.bottomLayout
                        if (bottomLayout != null) {
                            bottomLayout.setBackgroundResource(R.drawable.item_bottom_bg_idle)
                            bottomLayout.elevation = 0f
                        }
                    }
                }
                val adapter = parent.colorPaletteAdapter
                // With exactly one selected palette, the loop runs once and looks the entry up
                // again by paletteId in the presenter's model. The map then holds the model's
                // current instance. If presenter is null or the lookup finds nothing, the map is
                // left empty.
                if (adapter != null && adapter.selectedItems.size == 1) {
                    var itemTemp: ColorPaletteItem? = null
                    for (second in adapter.selectedItems.values) {
                        val presenter = adapter.presenter
                        itemTemp = if (presenter == null) {
                            null
                        } else {
                            (presenter as ColorPalettePresenter).model.findPaletteById(second.paletteId)
                        }
                    }
                    adapter.selectedItems.clear()
                    if (itemTemp != null) {
                        adapter.selectedItems[itemTemp.paletteId] = itemTemp
                    }
                }
            }
            2 -> {
                super.clearView(recyclerView, viewHolder)
                // Alpha goes back to 1 because kind-2 onChildDraw fades the row while it is
                // swiped.
                viewHolder.itemView.alpha = 1.0f
                // After an artwork row is dropped the whole list is rebound.
                if (viewHolder is ArtworkViewHolder) {
                    val contentVM = viewHolder.adapter
                    contentVM.notifyDataSetChanged()
                }
            }
            3 -> {

                super.clearView(recyclerView, viewHolder)
                // Both casts are unchecked, so a holder that is not a ThumbnailViewHolder throws
                // here.
                val holder = viewHolder as ThumbnailViewHolder
                val fragment = target as BelveVelFragment
                // The setPadding argument order follows the field mapping described in
                // onSelectedChanged.
                holder.infoLayout.setPadding(fragment.pendingSelection, fragment.panelWidth, fragment.lastCategory, fragment.savedPosition)
                holder.infoLayout.setBackgroundResource(if (DisplayUtils.isTabletDevice(fragment.context)) R.drawable.draft_info_bg_tablet else R.drawable.draft_info_bg)
                holder.infoLayout.elevation = 0f
                // The lock comes back only on phones and only for rows before the last. With 4
                // items, the row at position 3 keeps it hidden.
                if (fragment.adapter != null && viewHolder.bindingAdapterPosition < fragment.adapter.items.size - 1
                        && !DisplayUtils.isTabletDevice(fragment.context)) {
                    holder.lock.visibility = View.VISIBLE
                }

                // previousIndex is the drag's first from-position and pendingIndex its latest
                // to-position, both set in onMove. Dragging 2→3→2 leaves them equal, so nothing is
                // stored. Resetting both to -1 lets the next drag record a fresh start.
                val categoryMoved = fragment.previousIndex != fragment.pendingIndex
                fragment.previousIndex = -1
                fragment.pendingIndex = -1
                if (categoryMoved) {

                    // Store the new category order and push it to the shared repository
                    val items = fragment.categories
                    // Each category's order becomes its index in fragment.categories. onMove swaps
                    // that list in step with the adapter.
                    for (i in items.indices) {
                        (items[i] as BrushCategory).order = i
                    }
                    // The shared BelveVel list keeps its identity but gets its contents replaced
                    // with the same items in the new order.
                    val categories = BelveVel.getInstance().belveNia
                    categories.clear()
                    categories.addAll(items)
                    val database = BrushRepository.getInstance().database
                    // Categories are saved only when the repository has a database. The in-memory
                    // order above is updated either way.
                    if (database != null) {
                        items.forEach { BrushRepository.getInstance().saveCategory(it) }
                    }
                    // The first index that SelectedBrushPredicate accepts, if any, is passed to
                    // BrushCategoryListener. If no index passes, nothing is called.
                    IntStream.range(0, items.size).filter(SelectedBrushPredicate(fragment))
                            .findFirst().ifPresent(BrushCategoryListener(fragment))
                }

            }
            else -> {
                val parent = target as DrabeNiaState
                // With a null adapter, the whole restore is skipped, including the reset of
                // previousIndex and pendingIndex.
                val adapter = parent.adapter
                if (adapter != null) {
                    viewHolder.itemView.elevation = 0f
                    val holder = viewHolder as ToolItemViewHolder
                    // Puts back the left, top, right and bottom padding saved in onSelectedChanged
                    // before the drag background was set.
                    holder.layout.setPadding(parent.savedPaddingLeft, parent.savedPaddingTop, parent.savedPaddingRight, parent.savedPaddingBottom)
                    holder.layout.background = adapter.getBackgroundDrawable()
                    holder.layout.elevation = 0f

                    // The check icon returns only for rows before the last, and only when
                    // showDivider is set.
                    if (viewHolder.bindingAdapterPosition < adapter.items.size - 1 && parent.showDivider) {
                        holder.checkIcon.visibility = View.VISIBLE
                    }
                    val brushMoved = parent.previousIndex != parent.pendingIndex
                    parent.previousIndex = -1
                    parent.pendingIndex = -1
                    if (brushMoved) {
                        // Each brush's orderNo becomes its index in parent.items, and
                        // updateBrushOrder(i, id) runs once per brush while a database exists; 3
                        // brushes give 3 updates. The adapter's item at the same index gets the
                        // same orderNo, guarded by the size check.
                        for (i in parent.items.indices)
                        {
                            val item = (parent.items[i] as BrushItem)
                            item.orderNo = i
                            val database = BrushRepository.getInstance().database
                            if (database != null) {
                                BrushRepository.getInstance().updateBrushOrder(i, item.id)
                            }
                            parent.adapter?.run {
                                if ((i >= 0) && (i < items.size)) (items[i] as BrushItem).orderNo = i
                            }
                        }
                    }

                }

            }
        }
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean = when (kind) {
        0 -> {
            val fromPos = viewHolder.bindingAdapterPosition
            val toPos = target.bindingAdapterPosition
            // -1 is RecyclerView.NO_POSITION, meaning a holder is not bound to a position.
            // Returning false tells ItemTouchHelper no move took place.
            if (fromPos == -1 || toPos == -1) false else {
                val targetHolder = target as? DraftFolderViewHolder
                val folders = this.target as DraftManageFoldersListRecyclerFragment
                if (targetHolder != null) {
                    val oldCount = folders.adapter?.itemCount ?: 0
                    // The target row will land at fromPos, so its divider follows that slot. With
                    // 5 rows, dragging row 4 onto row 3 sends the target to 4, which hides its
                    // divider.
                    targetHolder.setDividerVisible(fromPos != oldCount - 1)
                }
                val folderAdapter = folders.foldersAdapter
                val folderItems = folderAdapter?.items
                if (folderAdapter != null && folderItems != null) {
                    // After the swap, each item's folderPosition is rewritten to match its new
                    // index.
                    Collections.swap(folderItems, fromPos, toPos)
                    val water = folderItems[fromPos]
                    if (water is DraftFolderItem) {
                        water.folderPosition = fromPos
                    }
                    val ocean = folderItems[toPos]
                    if (ocean is DraftFolderItem) {
                        ocean.folderPosition = toPos
                    }
                    val targetHolder1 = target as? DraftFolderViewHolder
                    // View tags and holderMap entries follow the swap, so each holder is found
                    // under its new position: the target under fromPos and the dragged holder
                    // under toPos.
                    val holders = folderAdapter.holderMap
                    if (targetHolder1 != null) {
                        targetHolder1.container.tag = fromPos
                        targetHolder1.checkBox.tag = fromPos
                        holders[fromPos] = targetHolder1
                    }
                    val oceanHolder = viewHolder as? DraftFolderViewHolder
                    if (oceanHolder != null) {
                        oceanHolder.container.tag = toPos
                        oceanHolder.checkBox.tag = toPos
                        holders[toPos] = oceanHolder
                    }
                    folderAdapter.notifyItemMoved(fromPos, toPos)
                }
                folders.recyclerView?.scrollToPosition(toPos)
                // The flag is set on every accepted move. true is returned even when the folder
                // adapter or its list was null and nothing was swapped.
                folders.hasPendingPositionChange = true
                true
            }
        }
        1 -> {
            val fromPos = viewHolder.bindingAdapterPosition
            val toPos = target.bindingAdapterPosition

            if (fromPos == -1 || toPos == -1) false else {
                val parent = this.target as ColorPaletteFragment2
                val adapter = parent.colorPaletteAdapter
                if (adapter != null) {
                    // Swaps the two palette items and rewrites their order fields to their new
                    // indices.
                    Collections.swap(adapter.items, fromPos, toPos)
                    (adapter.items[fromPos] as ColorPaletteItem).order = fromPos
                    (adapter.items[toPos] as ColorPaletteItem).order = toPos
                    val presenter = adapter.presenter
                    if (presenter != null) {
                        val items = adapter.items
                        val colorPresenter = presenter as ColorPalettePresenter
                        val listTemp = ArrayList<ColorPaletteItem>()
                        // Rebuilds the model's color list from the reordered adapter items through
                        // PaletteItemCollector, and marks the model changed. The old list is
                        // cleared before the new one is assigned.
                        items.forEach(PaletteItemCollector(0, listTemp))
                        val model = colorPresenter.model
                        model.changed = true
                        model.paletteList.colors.clear()
                        model.paletteList.colors = listTemp
                    }

                    adapter.notifyItemMoved(fromPos, toPos)
                }
                // Scrolls so the dragged row stays visible at its new slot.
                parent.recyclerView.scrollToPosition(toPos)
                true
            }
        }
        2 -> {
            // Rows of different view types never trade places. In that case ItemTouchHelper is
            // told no move happened.
            if (viewHolder.itemViewType != target.itemViewType) false else {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                val adapter = this.target as ArtworkAdapter
                if (from != to) {
                    var offset = 0
                    // When canAddItem is true, adapter positions run one ahead of the item list.
                    // Moving from 3 to 4 then swaps items 2 and 3.
                    if (adapter.canAddItem()) {
                        offset = 1
                    }
                    // An out-of-range swap only prints a stack trace, and the move is still
                    // reported as done.
                    try {
                        Collections.swap(adapter.items, from - offset, to - offset)
                        adapter.notifyItemMoved(from, to)
                        // (The other version's post screen, BasePostFragment, left out, mirrored the
                        // swap in its content view here.)
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }

                }
                true
            }
        }
        3 -> {
            val fromPos = viewHolder.bindingAdapterPosition
            val toPos = target.bindingAdapterPosition
            val fragment = this.target as BelveVelFragment
            // previousIndex is written only on a drag's first step, while it is still -1.
            // pendingIndex follows every step, so a drag 0→1→2 leaves 0 and 2 for clearView to
            // compare.
            if (fragment.previousIndex == -1) {
                fragment.previousIndex = fromPos
            }
            fragment.pendingIndex = toPos
            if (!DisplayUtils.isTabletDevice(fragment.context)) {
                (target as ThumbnailViewHolder).lock.visibility = if (fromPos != fragment.adapter.items.size - 1) View.VISIBLE else View.GONE
            }
            val adapter = fragment.adapter
            val list = adapter.items
            // selectedPosition follows the expanded category. If the dragged row is expanded it
            // moves to toPos; if the target is expanded it moves to fromPos. When both are
            // expanded, the second check wins.
            if ((list[fromPos] as BrushCategory).expanded) {
                adapter.selectedPosition = toPos
            }
            if ((list[toPos] as BrushCategory).expanded) {
                adapter.selectedPosition = fromPos
            }
            Collections.swap(list, fromPos, toPos)
            // The holder map is swapped with the rows so that positions keep pointing at the right
            // holders.
            val holders = adapter.holders
            holders[fromPos] = target as ThumbnailViewHolder
            holders[toPos] = viewHolder as ThumbnailViewHolder
            adapter.notifyItemMoved(fromPos, toPos)
            // fragment.categories is swapped too, because clearView renumbers and saves from that
            // list.
            Collections.swap(fragment.categories, fromPos, toPos)
            true
        }
        else -> {

            val fromPos = viewHolder.bindingAdapterPosition
            val toPos = target.bindingAdapterPosition

            if (fromPos != -1 && toPos != -1) {
                val drabeNiaState = this.target as DrabeNiaState
                // Same start and end bookkeeping as kind 3: the first from-index is kept, and the
                // latest to-index overwrites pendingIndex.
                if (drabeNiaState.previousIndex == -1) {
                    drabeNiaState.previousIndex = fromPos
                }
                drabeNiaState.pendingIndex = toPos

                val targetHolder = target as ToolItemViewHolder
                // The target row lands at fromPos, so its check icon is hidden only if that slot
                // is the last index.
                targetHolder.checkIcon.visibility = if (fromPos != drabeNiaState.adapter.items.size - 1) View.VISIBLE else View.GONE
                val listAdapter = drabeNiaState.adapter
                val holders = listAdapter.holders
                // The holder entries for the two positions are exchanged, and an entry is written
                // only when the other side exists.
                val holder = holders[fromPos]
                holders[toPos]?.let { holders.replace(fromPos, it) }
                holder?.let { holders.replace(toPos, it) }
                // The selection follows whichever of the two rows was selected; other selections
                // are left alone.
                val selectedPosition = listAdapter.selectedPosition
                if (fromPos == selectedPosition) {
                    listAdapter.selectedPosition = toPos
                } else if (toPos == selectedPosition) {
                    listAdapter.selectedPosition = fromPos
                }
                // Three lists are swapped at the same indices: the adapter items,
                // drabeNiaState.items, and the brushes of the category at categoryIndex in
                // BelveVel.
                Collections.swap(listAdapter.items, fromPos, toPos)
                listAdapter.notifyItemMoved(fromPos, toPos)

                Collections.swap(drabeNiaState.items, fromPos, toPos)

                // Keep the brush order of the current category in the repository in sync
                Collections.swap((BelveVel.getInstance().belveNia[drabeNiaState.categoryIndex] as BrushCategory).brushes,
                        fromPos, toPos)

                // Keeps the moved brush in view at its new position.
                drabeNiaState.binding.brushRecyclerView.scrollToPosition(toPos)

                true

            } else {
                false
            }
        }
    }

    // The SESL ItemTouchHelper's hook; the served androidx Callback has none, so nothing calls it.
    fun seslOnSwipeFailed(
            viewHolder: RecyclerView.ViewHolder,
            swipeDirection: Int
    ) {
        // Only kind 2 logs a failed swipe; every other kind ignores it.
        when (kind) {
            2 -> {
                PLogger.log("com.sec.penup.ui.draft.n", PLog.LogCategory.UI, "onSwipeFailed")
            }
            else -> Unit
        }
    }

    override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        when (kind) {
            0 -> {
                // Kinds 0, 1 and 3 pass dY through DisplayUtils.computeItemOffset before default
                // drawing. dX is passed unchanged.
                val offsetdY = DisplayUtils.computeItemOffset(recyclerView, viewHolder, dY)
                super.onChildDraw(c, recyclerView, viewHolder, dX, offsetdY, actionState, isCurrentlyActive)
            }
            1 -> {
                val offsetdY = DisplayUtils.computeItemOffset(recyclerView, viewHolder, dY)
                super.onChildDraw(c, recyclerView, viewHolder, dX, offsetdY, actionState, isCurrentlyActive)
            }
            2 -> {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // The row fades in step with the swipe distance: with width 400 and dX of
                    // -100, alpha is 1 - 100/400 = 0.75, and it reaches 0 at a full-width swipe.
                    // This branch moves the view itself instead of calling super.
                    val alpha = 1f - abs(dX) / viewHolder.itemView.width.toFloat()
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }
            3 -> {
                val offsetdY = DisplayUtils.computeItemOffset(recyclerView, viewHolder, dY)
                super.onChildDraw(c, recyclerView, viewHolder, dX, offsetdY, actionState, isCurrentlyActive)
            }
            else -> super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPos: Int,
            target: RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
    ) {
        // Every kind defers to the default, so all list changes happen in onMove.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }



    /**
     * Picks the behavior branch: 0, 1, 2 and 3 each have their own code, and any other value uses
     * the default kind. It never changes after construction.
     */
    @JvmField
    val kind: Int
    /**
     * Typed as Any and cast at each use according to kind.
     */
    @JvmField
    val target: Any
    private fun releaseHolder(viewHolder: RecyclerView.ViewHolder?, holderIndex: Int) {
    }

    private fun bindHolder(viewHolder: RecyclerView.ViewHolder?, holderIndex: Int) {
    }
}
