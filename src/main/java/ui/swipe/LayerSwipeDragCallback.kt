/*
 * Lets the layer list be reordered by long-press drag only, with swiping turned off. onMove moves
 * rows in the adapter as the drag passes over them, keeping the drag's first source and latest
 * target positions; clearView, when the drag ends, reports that net move once to the layer list
 * container through updateHistory, then resets those positions and undoes the shrink applied in
 * onSelectedChanged. Rows held by a MultiImageViewHolder get no drag direction and cannot be
 * picked up.
 */
package ui.swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.LayerListAdapter
import ui.viewholder.MultiImageViewHolder

class LayerSwipeDragCallback(val adapter: LayerListAdapter?) : ItemTouchHelper.Callback() {
    /**
     * -1 means no drag is in progress; clearView resets both fields to it.
     */
    var dragFromPosition = -1
    var dragToPosition = -1

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        val fromPos = dragFromPosition
        val toPos = dragToPosition

        // Layer 이동 결과 반영
        if (fromPos != -1 && toPos != -1 && fromPos != toPos) {
            adapter?.let {
                if (fromPos != toPos) {
                    val hasHeader = it.hasHeader
                    val container = it.layerListContainer

                    // 헤더가 있을 때 0 위치로 옮긴 경우 1 위치로 옮긴 것으로 처리
                    if (hasHeader && toPos == 0) {
                        if (fromPos != 1) {
                            container?.updateHistory(fromPos, 1)
                        }
                    } else {
                        container?.updateHistory(fromPos, toPos)
                    }
                }
            }
        }

        // 상태 초기화
        dragFromPosition = -1
        dragToPosition = -1
        viewHolder.itemView.apply {
            scaleX = 1.0f
            scaleY = 1.0f
            alpha = 1.0f
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 사용하지 않음
    }

    /**
     * Zero drag flags keep MultiImageViewHolder rows fixed; the swipe flags are always 0.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(
            if (viewHolder is MultiImageViewHolder) 0
            else ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0 // 드래그만
        )

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun isLongPressDragEnabled(): Boolean = true

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition

        // 시작 위치 저장 (드래그 시작 시점에 한번만)
        if (dragFromPosition == -1) {
            dragFromPosition = fromPos
        }

        // 항상 최신 toPos 저장
        dragToPosition = toPos

        // 어댑터 리스트 순서 실시간 갱신
        adapter?.let {
            val offset = if (it.hasHeader) 1 else 0
            // Positions below offset (the header row) are never moved on screen, though
            // dragToPosition still records them.
            if (fromPos >= offset && toPos >= offset && fromPos != toPos) {
                it.notifyItemMoved(fromPos, toPos)
            }
        }

        // Reports the move as done even when the adapter call was skipped, so the drag goes on.
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // The dragged row shrinks to 0.8 with alpha 0.9; clearView restores all three to 1.0.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.apply {
                scaleX = 0.8f
                scaleY = 0.8f
                alpha = 0.9f
            }
        }
    }
}
