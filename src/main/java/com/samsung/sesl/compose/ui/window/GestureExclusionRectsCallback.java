/*
 * Keeps a view's system gesture exclusion in step with its popup. Each size change replaces the
 * exclusion with one rectangle from the origin to the new width and height. Dismissal clears the
 * exclusion list.
 */
package com.samsung.sesl.compose.ui.window;

import android.graphics.Rect;

import app.dispatch2.TaggedDelegate;

import kotlin.collections.EmptyList;

public final class GestureExclusionRectsCallback extends TaggedDelegate {
    public GestureExclusionRectsCallback(int kind) {
        super(kind);
    }

    @Override
    public final void onPopupDismissed(ToolHoverListener view) {
        view.setSystemGestureExclusionRects(EmptyList.INSTANCE);
    }

    // Excludes the whole view area from system gestures.
    @Override
    public final void onSizeChanged(ToolHoverListener view, int width, int height) {
        view.setSystemGestureExclusionRects(androidx.compose.foundation.draganddrop.a_2.W(new Rect[]{new Rect(0, 0, width, height)}));
    }
}
