/*
 * Sets a slot's anchor tooltip from the string resource held in its portraitIndex; null slots are
 * skipped.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import app.util3.DisplayUtils

internal class ResetContentDescriptionAction(private val toolbarDelegate: ToolbarDelegate, private val context: Activity) : Function1<SlotInfo?, Unit> {
    override operator fun invoke(holder: SlotInfo?) {
        val resolvedContext = context
        if (holder != null) {
            // portraitIndex is read as a string resource id, so it must hold a valid one at this
            // point.
            val contentDescription = resolvedContext.getString(holder.portraitIndex)
            DisplayUtils.setTooltipTextCompat(holder.anchorView, contentDescription)
        }
    }
}
