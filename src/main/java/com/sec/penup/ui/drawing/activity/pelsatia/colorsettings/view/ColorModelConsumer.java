/*
 * Callback that hands a loaded ColorListHolder to the palette fragment held by the given
 * ColorPaletteAdapter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import callback.ArtworkActionCallback;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder;

public final class ColorModelConsumer implements ArtworkActionCallback {

    public final ColorPaletteAdapter owner;

    public ColorModelConsumer(ColorPaletteAdapter colorPaletteAdapter) {
        this.owner = colorPaletteAdapter;
    }

    @Override // util.ArtworkActionCallback
    public void accept(Object obj) {
        ColorListHolder colorListHolder = (ColorListHolder) obj;
        // A null result is ignored, so the fragment keeps its current palette; the adapter's
        // fragment must be a ColorPaletteFragment2 or the cast fails.
        if (colorListHolder != null) {
            ((ColorPaletteFragment2) this.owner.fragment).setPalette(colorListHolder);
        }
    }
}
