/*
 * Callback that calls QuickToolsControl.hideDelayed and returns its Boolean result.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

internal class HideFunction(
    private val control: QuickToolsControl,
) : () -> Boolean {
    override fun invoke(): Boolean = control.hideDelayed()
}
