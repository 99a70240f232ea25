/*
 * Deferred work for FloatingFocusableFrameLayout, run as a posted Runnable. The constructor's
 * parameter order picks the mode: (layout, view) repositions the view from the stored ratios, and
 * (view, layout) sets the gesture exclusion area.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.graphics.Rect
import android.view.View

// Mode 0 repositions the floating view after a size change, mode 1 updates its gesture exclusion area.
class FloatingViewUpdater : Runnable {
    private val mode: Int
    private val view: View
    private val layout: FloatingFocusableFrameLayout

    constructor(
        layout: FloatingFocusableFrameLayout,
        view: View,
    ) {
        mode = 0
        this.layout = layout
        this.view = view
    }

    constructor(
        view: View,
        layout: FloatingFocusableFrameLayout,
    ) {
        mode = 1
        this.view = view
        this.layout = layout
    }

    override fun run() {
        when (mode) {
            0 -> {
                layout.updateScreenSize()
                // With no stored ratio there is no position to restore.
                if (layout.floatingXRatio == -1f || layout.floatingYRatio == -1f) {
                    return
                }
                layout.moveFloatingView(
                    layout.floatingXRatio * layout.screenWidth,
                    layout.floatingYRatio * layout.screenHeight,
                    view,
                )
            }
            else -> {
                val view = view
                // Built from the view's position in its parent, truncated to int, plus its size.
                // The call replaces any earlier exclusion list. It needs API 29, which
                // updateGestureExclusion checks before posting.
                val exclusionRect =
                    Rect(
                        view.x.toInt(),
                        view.y.toInt(),
                        view.x.toInt() + view.width,
                        view.y.toInt() + view.height,
                    )

                layout.floatingView.setSystemGestureExclusionRects(listOf(exclusionRect))
            }
        }
    }
}
