package com.samsung.android.sdk.composer;

/**
 * Callback to listen for resizing state of an image content of the {@link SpenWindow document view}
 */

public abstract class SpenImageResizeListener {
    /**
     * Called when a user double touches during resizing an image, or
     * Called when a user releases an image content of the {@link SpenWindow document view} after resizing.
     */
    public void finish() {}

    /**
     * Called when a user scales an image content of the {@link SpenWindow document view} and finally touches down the resizing handle
     */
    public void onTouchDown() {}

    /**
     * Called when a user starts resizing an image content of the {@link SpenWindow document view}
     */
    public void start() {}
}
