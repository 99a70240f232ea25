/*
 * Adapts the activity's hideAllDialogs call into a function object that returns its Boolean
 * result.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal class HideAllDialogsCallback(
    private val activity: SpenProDrawingActivity
) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.hideAllDialogs()
    }
}
