/*
 * Drives drag-to-reorder for the two brush lists through ItemTouchHelper, and mode selects the
 * branch taken in each callback. A long press starts a drag. getMovementFlags allows only vertical
 * moves and no swipe. onSelectedChanged saves the picked row's padding and restyles it, onMove
 * reorders the adapter while recording the first source and latest target, and clearView restores
 * the row and saves the new order. The saved padding and the move positions carry state from one
 * callback to the next within a drag.
 */
package app.belvenia

import android.graphics.Canvas
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.brush.adapter.BrushCategoryViewHolder
import app.brush.adapter.BrushViewHolder
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import compat.ColorResolver

/**
 * Serves both brush lists: MODE_CATEGORY_LIST casts mBrushFragment to BrushCategoryFragment, any
 * other mode casts it to BelveNiaFragment, so mode and fragment type must match.
 */
class BrushTouchCallback(
    val mBrushFragment: Fragment,
    val mode: Int,
) :
    ItemTouchHelper.Callback() {

    /**
     * Padding of the dragged row's container. It is captured when a drag starts and restored in
     * clearView, because setting a background drawable can replace a view's padding with the
     * drawable's own.
     */
    var savedPaddingLeft = 0
    var savedPaddingRight = 0
    var savedPaddingTop = 0
    var savedPaddingBottom = 0

    // First source and latest target position of the current drag, -1 when unset
    var movedFrom = -1
    var movedTo = -1

    /**
     * Both branches return true, so a long press starts a drag in every mode.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return when (mode) {
            MODE_CATEGORY_LIST -> true
            else -> true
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
        when (mode) {
            MODE_CATEGORY_LIST -> {
                // In category mode, the vertical offset passed on is whatever
                // UiUtils.getMaxSwipeDistance returns for this row and dY; dX passes through
                // unchanged.
                val swipeDistance: Float = UiUtils.getMaxSwipeDistance(recyclerView, viewHolder, dY)
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    swipeDistance,
                    actionState,
                    isCurrentlyActive
                )
            }
            else -> {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return when (mode) {
            // Adapter position 0 gets no flags, so that row can never be picked up; every other
            // row, and every row in the other mode, may move up or down and has no swipe
            // direction.
            MODE_CATEGORY_LIST -> if (viewHolder.bindingAdapterPosition != 0) {
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else {
                0
            }
            else -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (mode) {
            MODE_CATEGORY_LIST -> {
                val fragment = (mBrushFragment as BrushCategoryFragment)
                // Runs only for a non-null holder whose tag is not Favorites, or for any non-null
                // holder when the adapter is gone. ItemTouchHelper passes a null holder when a
                // drag ends, and this branch then does nothing, not even calling super.
                if (viewHolder != null && (fragment.adapter == null || !TextUtils.equals(viewHolder.itemView.tag.toString(), "Favorites"))) {
                    // Restyling happens only when a drag starts on a category row; other states
                    // still reach super below.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is BrushCategoryViewHolder) {
                        savedPaddingLeft = viewHolder.container.paddingLeft
                        savedPaddingRight = viewHolder.container.paddingRight
                        savedPaddingTop = viewHolder.container.paddingTop
                        savedPaddingBottom = viewHolder.container.paddingBottom
                        viewHolder.container.setBackgroundResource(
                            if (UiUtils.isNightMode()) R.drawable.brush_item_moving_dark
                            else R.drawable.brush_item_moving
                        )
                        viewHolder.container.elevation = fragment.resources.getDimensionPixelSize(R.dimen.brush_preset_view_layout_elevation).toFloat()
                    }
                    super.onSelectedChanged(viewHolder, actionState)
                }
            }
            else -> {
                // The brush list restyles a row only when a drag starts and the fragment is still
                // attached to an activity. bringToFront runs for any holder type so the dragged
                // row draws above its neighbours, and super runs for every state.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                    if (viewHolder is BrushViewHolder && (mBrushFragment as BelveNiaFragment).activity != null) {
                        savedPaddingLeft = viewHolder.container.paddingLeft
                        savedPaddingRight = viewHolder.container.paddingRight
                        savedPaddingTop = viewHolder.container.paddingTop
                        savedPaddingBottom = viewHolder.container.paddingBottom
                        val layoutParam = viewHolder.container.layoutParams as FrameLayout.LayoutParams
                        // The container wraps its content while dragged; clearView sets the fixed
                        // brush_item_layout_height back.
                        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        viewHolder.container.layoutParams = layoutParam
                        viewHolder.itemView.elevation = (mBrushFragment as BelveNiaFragment).resources.getDimensionPixelSize(R.dimen.brush_preset_view_layout_elevation).toFloat()
                        viewHolder.container.background = ColorResolver.getDrawable((mBrushFragment as BelveNiaFragment).activity!!, if (UiUtils.isNightMode()) R.drawable.brush_item_moving_dark else R.drawable.brush_item_moving)
                        viewHolder.container.elevation = (mBrushFragment as BelveNiaFragment).resources.getDimensionPixelSize(R.dimen.brush_preset_view_layout_elevation).toFloat()
                    }
                    viewHolder.itemView.bringToFront()
                }
                super.onSelectedChanged(viewHolder, actionState)
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when(mode) {
            MODE_CATEGORY_LIST -> {
                val fragment = (mBrushFragment as BrushCategoryFragment)
                super.clearView(recyclerView, viewHolder)
                // The cast throws ClassCastException if a row other than a BrushCategoryViewHolder
                // is released in category mode.
                val viewHolder = viewHolder as BrushCategoryViewHolder
                viewHolder.container.setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom)
                // From API 29 onward the theme's selectableItemBackground is restored; on older
                // releases the container is left with no background.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    val outValue = TypedValue()
                    fragment.context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    viewHolder.container.setBackgroundResource(outValue.resourceId)
                } else {
                    viewHolder.container.background = null
                }
                viewHolder.container.elevation = 0f
                // The positions are reset only when they differ; when the last target equals the
                // first source, both fields keep their values.
                if (movedFrom != movedTo) {
                    movedFrom = -1
                    movedTo = -1
                }
                BrushCache.executor.brushModel
                // The current category order is written to BrushCache after every drag in this
                // mode, whether or not a row moved.
                BrushCache.setCategories(BrushCategories.categories)
            }
            else -> {
                val fragment = (mBrushFragment as BelveNiaFragment)
                if (viewHolder is BrushViewHolder && fragment.brushAdapter != null) {
                    viewHolder.container.setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom)
                    val layoutParam = viewHolder.container.layoutParams as FrameLayout.LayoutParams
                    layoutParam.height = fragment.requireContext().resources.getDimensionPixelSize(R.dimen.brush_item_layout_height)
                    viewHolder.container.layoutParams = layoutParam
                    viewHolder.itemView.elevation = 0f
                    val context = fragment.brushAdapter!!.activityRef.get()
                    // The ripple drawable needs the activity held by the adapter; if that activity
                    // is gone, the container is left with no background.
                    viewHolder.container.background = if (context != null) {
                        if (UiUtils.isNightMode()) ColorResolver.getDrawable(context, R.drawable.brush_item_ripple_dark)
                        else ColorResolver.getDrawable(context, R.drawable.brush_item_ripple)
                    } else {
                        null
                    }
                    viewHolder.container.elevation = 0f
                }
                // moved is read before the reset because both fields go back to -1 on every
                // release. Example: dragging from 3 over 4 to 5 calls onMove with (3,4) and then
                // (4,5), which leaves movedFrom 3 and movedTo 5, so updateBrushOrder runs;
                // dragging 3 to 4 and back to 3 ends with equal values and no update.
                val moved = movedFrom != movedTo
                movedFrom = -1
                movedTo = -1
                if (moved) {
                    fragment.updateBrushOrder()
                }
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        when(mode) {
            MODE_CATEGORY_LIST -> {
                val fragment = (mBrushFragment as BrushCategoryFragment)
                if (fragment.adapter == null) return false
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                // Slot 0 is excluded as both source and target, matching getMovementFlags, so no
                // row can be dropped into or moved out of the first position.
                if (fromPosition != 0 && toPosition != 0) {
                    // Only the first source of a drag is kept, while movedTo follows each step.
                    if (movedFrom == -1) movedFrom = fromPosition
                    movedTo = toPosition
                    fragment.adapter!!.onItemMoved(fromPosition, toPosition)

                    return true
                }
                return false
            }
            else -> {
                val fragment = mBrushFragment as BelveNiaFragment
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                // A row that is being laid out or removed reports NO_POSITION; such moves, and any
                // move made while there is no adapter, are refused.
                if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION || fragment.brushAdapter == null) {
                    return false
                }
                if (movedFrom == -1) movedFrom = fromPosition
                movedTo = toPosition
                fragment.brushAdapter?.moveItem(fromPosition, toPosition)
                // Scrolling to the target keeps the dragged row in view as it passes the edge of
                // the visible list.
                fragment.binding?.list?.scrollToPosition(toPosition)

                return true
            }
        }
    }

    /**
     * Swipe flags are 0 in every branch of getMovementFlags, so ItemTouchHelper never reports a
     * swipe here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    companion object {
        const val MODE_CATEGORY_LIST = 0
    }
}
