/*
 * Ends a pending hover and shows the grabbing pointer only while grab is both enabled and active.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.view.PointerIcon

class HoverTimeoutCallback(private val model: PaintingModel) : (Long) -> Unit {
    /**
     * The Long argument is not read.
     */
    override fun invoke(p1: Long) {
        model.run {
            isHoverPending = false
            setPointerIconType(if (isGrabEnabled && isGrabActive) PointerIcon.TYPE_GRABBING else PointerIcon.TYPE_ARROW)
        }
    }
}
