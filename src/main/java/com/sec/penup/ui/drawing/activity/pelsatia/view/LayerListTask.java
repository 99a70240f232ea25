/*
 * A Runnable that performs one of three layer-list actions on LayerListLayout, picked by smear.
 * Case 0 places the panel near its anchor view, or at the default position when there is no
 * anchor, unless moved is already set. Case 1 clears the selected layer's thumbnail and refreshes
 * that row. Any other value removes the selected layer, renumbers the layers after it, and redraws
 * the list. Case 1 and the default do nothing without an adapter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.LayerItem;

import app.comment.list.LayerListAdapter;

public final class LayerListTask implements Runnable {
    public final int smear;
    public final LayerListLayout layout;

    public LayerListTask(LayerListLayout layerListLayout, int i) {
        this.smear = i;
        this.layout = layerListLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final int smear = this.smear;
        final LayerListLayout layerListLayout = this.layout;
        switch (smear) {
            case 0: {
                View anchorView = layerListLayout.getAnchorView();
                // Once moved is true, the panel keeps its place; this task never clears that flag.
                if (!layerListLayout.moved) {
                    if (anchorView != null) {
                        layerListLayout.moveNearButton(anchorView);
                    } else {
                        layerListLayout.moveToDefaultPosition();
                    }
                }
                return;
            }
            case 1: {
                LayerListAdapter adapter = layerListLayout.getAdapter();
                if (adapter != null) {
                    LayerItem layerItem;
                    try {
                        // A selectedLayerIndex outside the list throws here. The catch turns that
                        // into null, so nothing is updated.
                        layerItem = (LayerItem) adapter.layers.get(adapter.selectedLayerIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        layerItem = null;
                    }
                    if (layerItem != null) {
                        // The thumbnail is cleared on the item before updateLayer, so the
                        // refreshed row has no cached thumbnail on it.
                        layerItem.thumbnail = null;
                        adapter.updateLayer(layerItem);
                    }
                }
                return;
            }
            default: {
                LayerListAdapter adapter = layerListLayout.getAdapter();
                if (adapter != null) {
                    try {
                        PLog.LogCategory category = PLog.LogCategory.COMMON;
                        // The log reads the layer before removal. An out-of-range index throws at
                        // this point, and the catch then skips the whole removal.
                        int selectedIndex = adapter.selectedLayerIndex;
                        PLog.logInfo("qb.i", category, "remove layer // layerIndex = " + selectedIndex + ", layerId = "
                                + ((LayerItem) adapter.layers.get(selectedIndex)).layerId);
                        adapter.layers.remove(adapter.selectedLayerIndex);
                        // Renumber the layers that followed the removed one
                        int index = adapter.selectedLayerIndex;
                        int size = adapter.layers.size();
                        // For example, removing index 1 from four layers leaves three items.
                        // Positions 1 and 2 get layerIndex 1 and 2, while position 0 already
                        // matched.
                        for (; index < size; index++) {
                            ((LayerItem) adapter.layers.get(index)).layerIndex = index;
                        }
                        // The rows are redrawn once the list and its indices agree (the kept adapter
                        // has no removing flag or layer event listener: it redraws itself, as its
                        // updateLayer does).
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // Failures are only printed, so the task never throws back to whoever
                        // posted it.
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
