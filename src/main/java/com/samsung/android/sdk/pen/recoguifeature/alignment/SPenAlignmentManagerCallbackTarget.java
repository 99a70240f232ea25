/*
 * Callbacks for an alignment run: progress start and end, running state, result rectangles, and
 * failure.
 */
package com.samsung.android.sdk.pen.recoguifeature.alignment;

import android.graphics.RectF;

import java.util.ArrayList;

public interface SPenAlignmentManagerCallbackTarget {
    void onProgressStartEnd(boolean isStart);

    void onRunning(boolean isRunning);

    void onUpdateResult(ArrayList<RectF> rects);

    void onFailed();
}
