/*
 * Forwards a track result by kind. Kind 0 notifies a BrushSettingsActivity and ignores the value.
 * Any other kind hands the value, as a nullable BrushItem, to a DispatchingConsumer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import async.TrackCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.view.DispatchingConsumer

class TrackCallbackAdapter(
    val target: Any,
    val kind: Int,
) : TrackCallback {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as BrushSettingsActivity).onSetupBrushCreated()
            else -> (target as DispatchingConsumer).consume(value as BrushItem?)
        }
    }
}
