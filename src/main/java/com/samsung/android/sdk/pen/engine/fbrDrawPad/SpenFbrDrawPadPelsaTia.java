package com.samsung.android.sdk.pen.engine.fbrDrawPad;

import android.content.Context;
import android.view.View;

/**
 * The front buffer pad of the layered (PelsaTia) canvas view; it works as SpenFbrDrawPad.
 */
public class SpenFbrDrawPadPelsaTia extends SpenFbrDrawPad {

    public SpenFbrDrawPadPelsaTia(Context context, View canvasView, boolean isOsSupportsFbr, int mode) {
        super(context, canvasView, isOsSupportsFbr, mode);
    }
}
