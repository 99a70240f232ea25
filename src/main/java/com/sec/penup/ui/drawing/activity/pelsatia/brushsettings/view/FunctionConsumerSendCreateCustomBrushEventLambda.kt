package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import com.sec.penup.internal.analytics.AnalyticsLogger
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem

internal object FunctionConsumerSendCreateCustomBrushEventLambda : Function1<ArrayList<BrushItem?>, Unit> {
    override fun invoke(belveNia: ArrayList<BrushItem?>) {
        // Logs the count after the new brush is added. With 4 brushes, it logs "5".
        AnalyticsLogger.logEvent("CustomBrush", "CREATE_CUSTOM_BRUSH - %s", (belveNia.size + 1).toString())
    }
}
