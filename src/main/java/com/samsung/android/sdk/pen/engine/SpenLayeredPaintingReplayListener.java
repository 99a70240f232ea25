package com.samsung.android.sdk.pen.engine;

/**
 * Callback for the replay of a layered painting.
 */
public interface SpenLayeredPaintingReplayListener {

    /**
     * @param progress   replay progress in percent
     * @param layerIndex index of the layer being replayed
     * @param handle     handle of the object being replayed
     * @param pointIndex index of the point reached in that object
     */
    void onProgressChanged(int progress, int layerIndex, int handle, int pointIndex);

    void onCompleted();
}
