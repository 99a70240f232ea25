/*
 * Function object that forwards to the controller's hideAllDialogs and returns its Boolean result
 * unchanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal class HideAllDialogsAction(
    private val receiver: ProDrawingLayoutController,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.hideAllDialogs()
    }
}
