/*
 * Lets the rows of the layer list be dragged up and down, but never swiped, and turns a finished
 * drag into one move in the layer model. onMove shifts rows on screen step by step and records
 * where the drag began and where it now is. clearView runs at the drop: it commits that single
 * move, records a history entry when the model accepts it, and resets the positions for the next
 * drag. onSelectedChanged shrinks the picked row at the start of the drag, and clearView restores
 * its size and opacity.
 */
package layerlist

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.LayerListAdapter
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.ui.common.recyclerview.viewholder.OriginalLayerViewHolder
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout

class LayerDragCallback(private val adapter: LayerListAdapter) : ItemTouchHelper.Callback() {

    /**
     * Adapter position where the current drag began, or -1 when no drag is in progress; onMove
     * sets it only on its first call.
     */
    private var fromPosition: Int = -1
    /**
     * Latest target position of the current drag, or -1; each onMove call overwrites it.
     */
    private var toPosition: Int = -1

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A drag that ends where it began changes nothing; e.g. a drag from 3 to 5 and back to 3
        // leaves fromPosition equal to toPosition, so the model is left alone.
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
            if (fromPosition != toPosition) {
                // the original layer keeps the first row, so a drop there lands on the next one
                var adjustedToPosition = toPosition
                if (adapter.hasOriginalLayer && toPosition == 0) {
                    adjustedToPosition = 1
                }

                // With the original layer shown, a drag from row 1 to row 0 becomes 1 to 1 here
                // and is skipped.
                if (fromPosition != adjustedToPosition) {
                    adapter.layerListView?.let { view ->
                        val layerListLayout = view.target as LayerListLayout
                        layerListLayout.layerModel?.let { model ->
                            if (model.u(fromPosition, adjustedToPosition)) {
                                // The history update happens only when the model call returns
                                // true.
                                layerListLayout.presenter?.let { presenter ->
                                    val info = SpenHistoryUpdateInfo()
                                    (presenter as ProDrawingPresenterImpl).host.historyHandler.updateHistoryInfo(info)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both fields go back to -1, toPosition first and then copied into fromPosition, so the
        // next drag records a fresh start.
        toPosition = -1
        fromPosition = toPosition
        // Undoes the 0.8 scale and 0.9 alpha applied in onSelectedChanged.
        viewHolder.itemView.scaleX = 1.0f
        viewHolder.itemView.scaleY = 1.0f
        viewHolder.itemView.alpha = 1.0f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The original layer row gets no drag flags, so it cannot be picked up; every other row
        // moves only vertically.
        val dragFlags = if (viewHolder is OriginalLayerViewHolder) {
            0
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * Swiping is off here, and the swipe flags are 0 as well.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // The start is kept across the onMove calls of one drag; e.g. steps 4→3 then 3→2 leave
        // fromPosition 4 and toPosition 2.
        if (this.fromPosition == -1) {
            this.fromPosition = fromPosition
        }
        this.toPosition = toPosition

        // With an original layer in row 0, no move touching row 0 is animated. toPosition still
        // records 0 in that case, and clearView maps it to 1.
        val limitPosition = if (adapter.hasOriginalLayer) 1 else 0
        if (fromPosition >= limitPosition && toPosition >= limitPosition) {
            if (fromPosition != toPosition) {
                adapter.notifyItemMoved(fromPosition, toPosition)
            }
        }
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only drag starts with a view holder get the shrunk, slightly transparent look; clearView
        // restores it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView?.let { view ->
                view.scaleX = 0.8f
                view.scaleY = 0.8f
                view.alpha = 0.9f
            }
        }
    }

    /**
     * Left empty because no row can be swiped.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
