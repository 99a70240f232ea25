package com.samsung.android.sdk.composer.listener;

/**
 * Listener that notify end point is decided while image resizing.
 */
public abstract class SpenImageResizeListener {

    /**
     * Called when touch down event delivered.
     */
    public void onTouchDown() {
    }

    /**
     * Called when resizing image is started. For initialize.
     */
    public void start() {
    }

    /**
     * Called when touch up event delivered.
     */
    public void finish() {
    }
}
