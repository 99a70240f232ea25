/*
 * Runs posted work for a LayerListLayout, tied to one layer index: it scrolls to that layer,
 * finishes a pending action on it, or selects it. Both selection paths reset the background of the
 * previously selected holder. They then report through the adapter's layerListView callback,
 * passing 1 for a finished action and 0 for a new selection. Without an adapter, nothing runs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.content.Context;

import com.sec.penup.ui.common.recyclerview.viewholder.LockMaskLayerViewHolder;

import app.comment.list.LayerListAdapter;

public final class LayerSelectTask implements Runnable {
    // Selects which of the shared actions this instance performs.
    public final int variant;
    /**
     * The layer position this task acts on; every path uses it, and it is the value passed to the
     * callback.
     */
    public final int index;
    public final LayerListLayout layout;

    public LayerSelectTask(LayerListLayout layerListLayout, int i, int i2) {
        this.variant = i2;
        this.layout = layerListLayout;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.layout.scrollToPositionIfNeeded(this.index);
                return;
            // Clears actionPending and un-highlights the holder at the current selection but
            // leaves selectedLayerIndex unchanged; the callback still receives this.index, which
            // may differ from that selection.
            case 1:
                LayerListAdapter layerListAdapter = this.layout.getAdapter();
                if (layerListAdapter != null) {
                    layerListAdapter.actionPending = false;
                    int selected = layerListAdapter.selectedLayerIndex;
                    Context context = layerListAdapter.context;
                    if (context != null) {
                        // When viewHolders has no holder at that index, only the background reset
                        // is skipped.
                        LockMaskLayerViewHolder lockMaskLayerViewHolder = (LockMaskLayerViewHolder) layerListAdapter.viewHolders.get(selected);
                        if (lockMaskLayerViewHolder != null) {
                            lockMaskLayerViewHolder.updateSelectionBackground(context, false);
                        }
                    }
                    DrawingCallbackAdapter drawingCallbackAdapter = layerListAdapter.layerListView;
                    if (drawingCallbackAdapter != null) {
                        drawingCallbackAdapter.onLayerListChanged(1, this.index);
                    }
                }
                return;
            default:
                LayerListAdapter layerListAdapter2 = this.layout.getAdapter();
                // Re-selecting the current layer does nothing and fires no callback. Example: with
                // selection 2 and index 5, the holder at 2 gets its background reset,
                // selectedLayerIndex becomes 5, and onLayerListChanged(0, 5) fires.
                if (layerListAdapter2 != null && layerListAdapter2.selectedLayerIndex != this.index) {
                    Context context2 = layerListAdapter2.context;
                    if (context2 != null) {
                        LockMaskLayerViewHolder lockMaskLayerViewHolder2 = (LockMaskLayerViewHolder) layerListAdapter2.viewHolders.get(layerListAdapter2.selectedLayerIndex);
                        if (lockMaskLayerViewHolder2 != null) {
                            lockMaskLayerViewHolder2.updateSelectionBackground(context2, false);
                        }
                    }
                    // Assigned only after the reset, because the reset looks up the holder through
                    // the old selectedLayerIndex.
                    layerListAdapter2.selectedLayerIndex = this.index;
                    DrawingCallbackAdapter drawingCallbackAdapter2 = layerListAdapter2.layerListView;
                    if (drawingCallbackAdapter2 != null) {
                        drawingCallbackAdapter2.onLayerListChanged(0, this.index);
                    }
                }
                return;
        }
    }
}
