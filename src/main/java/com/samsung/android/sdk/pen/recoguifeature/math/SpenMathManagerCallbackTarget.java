/*
 * Callbacks through which a math feature reports to its receiver: expression updates and failures
 * with their rectangle and error code, helper results, appended result rectangles, graph selection
 * at a point, dialer requests, control and plot visibility, closing, and progress start and stop.
 */
package com.samsung.android.sdk.pen.recoguifeature.math;

import android.graphics.RectF;

import java.util.ArrayList;

public interface SpenMathManagerCallbackTarget {
    void onClosed();

    void onControlVisibleChanged(boolean visible);

    void onControlVisibleChanged(boolean visible, RectF rect);

    void onGraphSelected(int index, float x, float y, boolean selected);

    void onMathDialerRequested(RectF rect);

    void onMathExpressionFailed(RectF rect, String expression, int errorCode);

    void onMathExpressionUpdated(RectF rect, String expression, boolean changed);

    void onMathHelperFailed(int errorCode);

    void onMathHelperUpdated(boolean updated);

    void onMathResultAppended(ArrayList<RectF> rects);

    void onPlotClosed();

    void onPlotControlVisibleChanged(boolean visible);

    void onProgressStart();

    void onProgressStop();
}
