package com.sec.penup.ui.drawing.activity.pelsatia.view

/**
 * Told how a requested action ended: handleAction with its result code, or onFailure when it
 * could not run.
 */
interface ActionListener {
    fun handleAction(code: Int)

    fun onFailure()
}
