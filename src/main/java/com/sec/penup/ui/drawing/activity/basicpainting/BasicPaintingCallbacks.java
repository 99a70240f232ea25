package com.sec.penup.ui.drawing.activity.basicpainting;

import drawing.brush.layout.BasicPaintingCallback;
import drawing.brush.layout.ColorSpoidListener;

/**
 * Only stores the activity and adds no method bodies of its own.
 */
public final class BasicPaintingCallbacks implements BasicPaintingCallback, ColorSpoidListener {
    public final SpenBasicPaintingBaseActivity activity;

    public BasicPaintingCallbacks(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }
}
