/*
 * A zero-argument supplier that reads one value from a LayerListLayout on each invocation, so the
 * result reflects the layout at call time.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.jvm.functions.Function0;

public final class LayerItemSupplier implements Function0 {
    // Even variants supply the current layer item, odd ones the anchor view.
    public final int variant;
    public final LayerListLayout layout;

    public LayerItemSupplier(LayerListLayout layerListLayout, int i) {
        this.variant = i;
        this.layout = layerListLayout;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 and 2 return the current layer item; 1, 3 and any other value return the anchor
        // view.
        switch (this.variant) {
            case 0:
                return this.layout.getCurrentLayerItem();
            case 1:
                return this.layout.getAnchorView();
            case 2:
                return this.layout.getCurrentLayerItem();
            default:
                return this.layout.getAnchorView();
        }
    }
}
