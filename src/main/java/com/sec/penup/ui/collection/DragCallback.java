/*
 * Sets up drag-to-reorder for a RecyclerView. A long press starts a vertical drag on any row but
 * the first, and swiping is off. The listener hears of each drag in order: onItemSelected when it
 * starts, onItemMoved for every step, then onItemCleared with the start and end positions.
 * onSelectedChanged records the start position and clearView records the end position.
 */
package com.sec.penup.ui.collection;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

    private final DragCallbackListener listener;
    /**
     * Start position of the current drag, set when a drag begins. It stays -1 until the first
     * drag.
     */
    private int dragFrom = -1;
    /**
     * End position, taken in clearView once the dragged row is released.
     */
    private int dragTo = -1;

    public DragCallback(DragCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // The first position cannot be dragged
        dragFlags = viewHolder.getBindingAdapterPosition() == 0 ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Position 0 is refused as a target as well as a source, so no other row can be dropped
        // into the fixed first slot.
        if (target.getLayoutPosition() == 0) {
            return false;
        }
        listener.onItemMoved(viewHolder.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // no-op
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            dragFrom = viewHolder.getAdapterPosition();
            listener.onItemSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        dragTo = viewHolder.getAdapterPosition();
        listener.onItemCleared(viewHolder, dragFrom, dragTo);
    }

    public interface DragCallbackListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemCleared(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

        void onItemSelected(RecyclerView.ViewHolder viewHolder);
    }
}
