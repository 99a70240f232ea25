/*
 * Forwards both float arguments to receiver.show, always passing true as the third.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

class QuickToolsControl1(private val receiver: QuickToolsPopup) : (Float, Float) -> Unit {
    override fun invoke(p1: Float, p2: Float) {
        receiver.show(p1, p2, true)
    }
}
