/*
 * Wraps a `LayerListLayout` as a `CanvasSizeMarker`, storing only the layout and adding no
 * behaviour.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import app.dialogs.CanvasSizeMarker;

public final class LayerListListener implements CanvasSizeMarker {
    public final LayerListLayout layerList;

    public LayerListListener(final LayerListLayout layerList) {
        this.layerList = layerList;
    }
}
