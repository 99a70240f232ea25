/*
 * A Runnable that applies one layer change to the LayerListLayout's adapter, with the change
 * chosen by mode. Mode 0 refreshes the given layer through updateLayer. Any other mode appends the
 * layer, but only when its layerIndex equals the current list size. Both modes do nothing while
 * the layout has no adapter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.account.RegistryHelpers;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.LayerItem;

import app.comment.list.LayerListAdapter;

public final class LayerAddTask implements Runnable {
    public final int mode;
    public final LayerListLayout layout;
    public final LayerItem layer;

    public LayerAddTask(LayerListLayout layerListLayout, LayerItem layerItem, int i) {
        this.mode = i;
        this.layout = layerListLayout;
        this.layer = layerItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final int mode = this.mode;
        final LayerItem layerItem = this.layer;
        final LayerListLayout layerListLayout = this.layout;
        switch (mode) {
            case 0: {
                // The adapter is read when the task runs, not when it is built, so a task that
                // runs before the adapter exists has no effect.
                final LayerListAdapter adapter = layerListLayout.adapter;
                if (adapter != null) {
                    adapter.updateLayer(layerItem);
                }
                return;
            }
            default: {
                final LayerListAdapter adapter2 = layerListLayout.adapter;
                // Only append when the layer belongs at the end of the list
                if (adapter2 != null && layerItem.layerIndex == adapter2.layers.size()) {
                    PLog.logInfo("qb.i", PLog.LogCategory.COMMON,
                            RegistryHelpers.buildLabeledString(layerItem.layerIndex, layerItem.layerId, "addLayer // layerIndex = ", ", layerId = "));
                    // Adds straight to the backing list; no adapter notification is made here.
                    adapter2.layers.add(layerItem);
                }
                return;
            }
        }
    }
}
