/*
 * Groups the colouring tool's state: the owning activity, a SeekBarChangeHandler built around this
 * state, the colour index array, the colour map and the flood-fill mask builder.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import java.util.HashMap;

import com.sec.penup.ui.drawing.tool.FloodFillMaskBuilder;

public final class ColoringToolState {
    public final SpenColoringActivity activity;
    public final SeekBarChangeHandler coloringTool;
    public int[] colorIndexes;
    public HashMap colorMap;
    public FloodFillMaskBuilder toolHolder;

    public ColoringToolState(SpenColoringActivity activity) {
        this.activity = activity;
        // The handler is given this object itself. It is built once per state and never replaced,
        // because the field is final.
        this.coloringTool = new SeekBarChangeHandler(this);
    }
}
