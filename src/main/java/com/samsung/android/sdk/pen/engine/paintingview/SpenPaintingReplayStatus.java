/*
 * Integer codes for replay state, from stopped (0) through playing (1) and paused (2) to complete
 * (3).
 */
package com.samsung.android.sdk.pen.engine.paintingview;

public interface SpenPaintingReplayStatus {
    int REPLAY_STATE_ON_COMPLETE = 3;
    int REPLAY_STATE_PAUSED = 2;
    int REPLAY_STATE_PLAYING = 1;
    int REPLAY_STATE_STOPPED = 0;
}
