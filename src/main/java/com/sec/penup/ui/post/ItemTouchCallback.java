/*
 * Sets up drag-and-drop reordering of the post's artwork list for an ItemTouchHelper.
 * getMovementFlags decides which holders may move and in which directions. onMove passes each
 * accepted step to the adapter's onItemMove. onSelectedChanged and clearView bracket a drag by
 * calling the holder's onItemSelected and onItemClear. Swipe flags are always zero and swiping
 * reports itself disabled.
 */
package com.sec.penup.ui.post;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.PLog;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private static final String logTag = "com.sec.penup.ui.post.g0";
    /**
     * Receives every move and dismiss, and its item count decides whether long-press dragging is
     * on.
     */
    private final PostArtworkAdapter adapter;

    public ItemTouchCallback(@NonNull PostArtworkAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        super.clearView(recyclerView, viewHolder);
        // Restores full opacity, since the swipe branch of onChildDraw fades the view and a
        // recycled holder would otherwise keep that alpha.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof DragItemViewHolder) {
            DragItemViewHolder itemViewHolder = (DragItemViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public int getBoundingBoxMargin() {

        return super.getBoundingBoxMargin();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        final int dragFlags;
        // A grid lets items move in all four directions, a linear list lets only artwork holders
        // move sideways, and any other holder gets zero flags so it cannot be dragged.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (viewHolder instanceof PostArtworkAdapter.ArtworkViewHolder) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {

        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {

        // Long-press dragging is off when the adapter holds exactly two items and on for any other
        // count, including zero.
        return adapter.getItemCount() != 2;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades with distance: a dX of 50 on an item 200 pixels wide gives 1 - 50/200 = 0.75.
            final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

        // Refusing moves between different view types keeps each item among items of its own kind,
        // and returning false leaves the adapter unchanged.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Returning true after handing both positions to the adapter tells ItemTouchHelper that
        // the move was accepted.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

        // The selected callback fires for every state other than idle; a null holder
        // is filtered out by the instanceof check.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragItemViewHolder) {
            ((DragItemViewHolder) viewHolder).onItemSelected();
        }

        // The superclass call comes after the holder callback, so it still runs for idle states
        // and null holders.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void seslOnSwipeFailed(RecyclerView.ViewHolder viewHolder, int direction) {

        PLog.logError(logTag, PLog.LogCategory.UI, "onSwipeFailed");
    }
}
