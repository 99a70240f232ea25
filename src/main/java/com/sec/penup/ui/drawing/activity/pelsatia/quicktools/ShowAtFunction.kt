/*
 * Callback that passes x and y to QuickToolsControl.showAt, always with true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

internal class ShowAtFunction(
    private val control: QuickToolsControl,
) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        control.showAt(x, y, true)
    }
}
