package com.samsung.android.sdk.pen.engine;

/**
 * Callback invoked when the canvas has captured the anchor frame of a replay.
 */
public interface SpenReplayAnchorListener {

    void onCaptureCompleted();
}
