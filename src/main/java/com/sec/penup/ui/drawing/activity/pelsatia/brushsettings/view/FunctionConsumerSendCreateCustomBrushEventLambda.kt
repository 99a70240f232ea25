/*
 * Sends a CREATE_CUSTOM_BRUSH analytics event whose value is the list size plus one, so a list of
 * 4 brushes reports "5".
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import app.analytics.AnalyticsTracker
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

internal object FunctionConsumerSendCreateCustomBrushEventLambda : Function1<ArrayList<BrushItem?>, Unit> {
    override fun invoke(belveNia: ArrayList<BrushItem?>) {
        AnalyticsTracker.sendEvent("CustomBrush", "CREATE_CUSTOM_BRUSH - %s", (belveNia.size + 1).toString())
    }
}
