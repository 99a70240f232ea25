/*
 * Sends an analytics event for creating a custom brush.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import app.analytics.AnalyticsTracker
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

object BrushSettingsFragmentSendCreateCustomBrushEvent : ((ArrayList<BrushItem>?) -> Unit) {
    override fun invoke(customBrushes: ArrayList<BrushItem>?) {
        // A null list sends nothing; with 4 existing brushes the label is "5", the count after the
        // new one.
        customBrushes?.let { list ->
            AnalyticsTracker.sendEvent(
                "CustomBrush",
                "CREATE_CUSTOM_BRUSH - %s",
                (list.count() + 1).toString()
            )
        }
    }
}
