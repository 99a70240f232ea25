package com.sec.penup.ui.drawing.dialog;

import android.view.View;

public final class PresetClickListener implements View.OnClickListener {
    // Selects which of the merged click actions this listener performs
    public final int sizeIndex;
    public final CanvasSizeAdapter controller;
    public final PresetItem item;

    public PresetClickListener(CanvasSizeAdapter controller, PresetItem item, int sizeIndex) {
        this.sizeIndex = sizeIndex;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void onClick(View anchor) {
        switch (sizeIndex) {
            case 0: {
                // Every sizeIndex value selects the preset with item.id, and the id is read at
                // click time rather than at construction.
                int index = this.item.id;
                this.controller.setSelectedSize(index);
                break;
            }
            default: {
                int index = this.item.id;
                this.controller.setSelectedSize(index);
            }
        }
    }
}
