/*
 * Brings a slot's accessibility in line with the delegate's showHideEnabled flag. It stores the
 * chosen string resource in portraitIndex and applies it as both tooltip and content description.
 * It then announces a flag-dependent message and calls setAccessibilityDefault on the anchor.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import app.util3.DisplayUtils

internal class ToggleShowHideAccessibilityAction(private val toolbarDelegate: ToolbarDelegate, private val context: Activity) : Function1<SlotInfo, Unit> {
    override operator fun invoke(button: SlotInfo) {
        // This must run first, because the tooltip and the description below read portraitIndex
        // back.
        button.portraitIndex = if (toolbarDelegate.showHideEnabled) 2132017750 else 2132017755
        val resolvedContext = context
        val contentDescription = resolvedContext.getString(button.portraitIndex)
        DisplayUtils.setTooltipTextCompat(button.anchorView, contentDescription)
        button.anchorView.setContentDescription(resolvedContext.getString(button.portraitIndex))
        val announcement = resolvedContext.getString(if (toolbarDelegate.showHideEnabled) 2132017756 else 2132017749)
        button.anchorView.announceForAccessibility(announcement)
        DisplayUtils.setAccessibilityDefault(button.anchorView)
    }
}
