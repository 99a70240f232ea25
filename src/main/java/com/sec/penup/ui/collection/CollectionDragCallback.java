/*
 * Drives long-press drag reordering of RecyclerView rows, with swiping turned off and the first
 * row pinned in place. When a drag starts, the callback records the source adapter position and
 * notifies the listener. Each hop over another row is reported through onItemMove. When the row is
 * released, clearView reports the start and final adapter positions together.
 */
package com.sec.penup.ui.collection;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CollectionDragCallback extends ItemTouchHelper.Callback {

    public final DragListener listener;
    /**
     * Set when a drag begins and kept until the next one; it is -1 before the first drag.
     */
    public int fromPosition = -1;
    public int toPosition = -1;

    public CollectionDragCallback(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because ItemTouchHelper signals the end of a drag with it, and
        // the holder passed in may then be null; the end of a drag is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            fromPosition = viewHolder.getAdapterPosition();
            listener.onDragStarted(viewHolder);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Intentional Comment : Since isItemViewSwipeEnabled will be false, This method will not be called
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Notify the listener of the move
        if (target.getLayoutPosition() == 0) {
            return false;
        }
        listener.onItemMove(source.getLayoutPosition(), target.getLayoutPosition());

        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Row 0 gets no drag flags and cannot be picked up; other rows move only up or down, and
        // the zero swipe flags match swiping being disabled.
        if (viewHolder.getBindingAdapterPosition() != 0) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Runs after the drop settles; a drag from 2 to 5 reports startPosition 2 and lastPosition
        // 5.
        toPosition = viewHolder.getAdapterPosition();
        listener.onDragEnded(viewHolder, fromPosition, toPosition);
    }

    public interface DragListener {
        void onItemMove(int startPosition, int lastPosition);

        void onDragStarted(RecyclerView.ViewHolder holder);

        void onDragEnded(RecyclerView.ViewHolder holder, int startPosition, int lastPosition);
    }
}
