package com.samsung.android.sdk.pen.engine.deltaZoom;

/**
 * Callback invoked when the canvas pans or zooms.
 */
public interface SpenZoomListener {

    void onZoom(float panX, float panY, float zoomRatio);
}
