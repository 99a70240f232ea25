/*
 * Wraps receiver.hide as a no-argument callback that returns hide's Boolean result.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

class QuickToolsControl2(private val receiver: QuickToolsPopup) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.hide()
    }
}
