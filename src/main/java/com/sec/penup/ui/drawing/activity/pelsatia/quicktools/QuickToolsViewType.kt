/*
 * Each quick-tools view type carries the analytics event to send for it, so MAIN maps to the
 * back-to-default-from-slider event.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import com.sec.penup.internal.analytics.SamsungAnalyticsSender.QuickToolsEvent

enum class QuickToolsViewType(val quickToolsSaEvent: QuickToolsEvent) {
    MAIN(QuickToolsEvent.BACK_TO_DEFAULT_MODE_FROM_SLIDER),
    SLIDER(QuickToolsEvent.THICKNESS_AND_TRANSPARENCY),
    COLOR_PALETTE(QuickToolsEvent.COLOR_LIST),
    COLOR_WHEEL(QuickToolsEvent.COLOR_PICKER)
}
