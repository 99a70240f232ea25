package com.samsung.android.sdk.pen.paintingcore;

/**
 * Base listener whose two callbacks do nothing, so subclasses override only the ones they need.
 */
public class SpenPaintingControlListener {
    public void onRectChanged(SpenPaintingControlInfo controlInfo) {
    }

    public void onRotateChanged(SpenPaintingControlInfo controlInfo) {
    }
}
