/*
 * Places and sizes a slot's anchor view inside a FrameLayout according to the screen's width
 * class. Each branch picks a corner, margins and a square size from dimension resources, and the
 * overlay view is then made square if it is present. The medium-width test runs before the wide
 * test, so a screen that meets both gets the first branch.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.widget.FrameLayout
import app.util3.DisplayUtils

internal class FloatingShowHideMarginAction(private val context: Activity, private val toolbarDelegate: ToolbarDelegate) : Function1<SlotInfo, Unit> {
    override operator fun invoke(button: SlotInfo) {
        val params = button.anchorView.layoutParams as FrameLayout.LayoutParams
        val resources = context.getResources()
        if (DisplayUtils.isMediumWidth(context)) {
            // TOP | END
            params.gravity = 8388661
            val showHideSideMargin = resources.getDimensionPixelSize(2131166079)
            params.setMargins(0, showHideSideMargin, 0, 0)
            val showHideRightMargin = resources.getDimensionPixelSize(2131166077)
            params.setMarginEnd(showHideRightMargin)
        } else if (DisplayUtils.isWideButNotMedium(context)) {
            // BOTTOM | END
            params.gravity = 8388693
            val showHideVerticalMargin = resources.getDimensionPixelSize(2131166097)
            val showHideSideMargin1 = resources.getDimensionPixelSize(2131166076)
            // The bottom margin uses integer division: a side margin of 30 px and a vertical
            // margin of 12 px give 30 / 3 + 12 = 22 px.
            params.setMargins(0, 0, 0, showHideSideMargin1 / 3 + showHideVerticalMargin)
            val showHideRightMargin2 = resources.getDimensionPixelSize(2131166010)
            params.setMarginEnd(showHideRightMargin2)
        } else {
            // BOTTOM | START
            params.gravity = 8388691
            // The bottom margin resource depends on the delegate's showHideEnabled flag at the
            // moment of the call.
            val bottomMargin = if (toolbarDelegate.showHideEnabled) 2131166075 else 2131166076
            val showHideSideMargin2 = resources.getDimensionPixelSize(bottomMargin)
            params.setMargins(0, 0, 0, showHideSideMargin2)
            val showHideLeftMargin = resources.getDimensionPixelSize(2131166078)
            params.setMarginStart(showHideLeftMargin)
        }
        val size = resources.getDimensionPixelSize(2131166086)
        params.height = size
        params.width = size
        // Reassigning the params makes the view request a new layout with the changes.
        button.anchorView.layoutParams = params
        button.overlayView?.let { it ->
            it.layoutParams?.height = resources.getDimensionPixelSize(2131166090)
            // The width copies the height set just above, so the overlay stays square.
            it.layoutParams?.width = it.layoutParams?.height!!
        }
    }
}
