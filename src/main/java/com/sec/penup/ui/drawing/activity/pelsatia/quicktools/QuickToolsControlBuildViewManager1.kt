/*
 * Wraps receiver.hide as a no-argument callback and discards the Boolean it returns.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

class QuickToolsControlBuildViewManager1(private val receiver: QuickToolsPopup) : () -> Unit {
    override fun invoke() {
        receiver.hide()
    }
}
