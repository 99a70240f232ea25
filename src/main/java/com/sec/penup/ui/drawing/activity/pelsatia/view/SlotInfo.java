/*
 * Records an anchor view, a frame and a left/top position, plus three indices that start at -1.
 * `getResolvedIndex` picks between `landscapeIndex` and `currentIndex` by dark mode.
 * `portraitIndex` plays no part in that choice.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;
import android.widget.FrameLayout;

import app.util3.DisplayUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;

public final class SlotInfo {

    public final View anchorView;
    public final FrameLayout frame;
    public final int left;
    public final int top;
    public int portraitIndex;
    public int landscapeIndex;
    public int currentIndex;
    public View overlayView;

    public SlotInfo(View anchorView, FrameLayout frame, int left, int top) {
        this.anchorView = anchorView;
        this.frame = frame;
        this.left = left;
        this.top = top;
        // Here -1 means unset, so `getResolvedIndex` returns -1 until both checked indices are
        // assigned valid ids.
        this.portraitIndex = -1;
        this.landscapeIndex = -1;
        this.currentIndex = -1;
    }

    public final int getResolvedIndex() {
        // Both indices must pass `isValidId`, even though only one is returned.
        if (DrawingUtils.isValidId(landscapeIndex) && DrawingUtils.isValidId(currentIndex)) {
            // Example: with `landscapeIndex` 2 and `currentIndex` 5, dark mode gives 5 and light
            // mode gives 2.
            return DisplayUtils.isDarkMode() ? currentIndex : landscapeIndex;
        }

        return -1;
    }
}
