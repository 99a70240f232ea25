/*
 * Callback with no result that calls QuickToolsControl.hideDelayed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

internal class HideAction(
    private val control: QuickToolsControl,
) : () -> Unit {
    override fun invoke() {
        control.hideDelayed()
    }
}
