/*
 * Attaches the given long-click listener to a slot's anchor view, and skips null slots.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View

internal class LongClickListenerAction(private val listener: View.OnLongClickListener) : Function1<SlotInfo?, Unit> {
    override operator fun invoke(button: SlotInfo?) {
        button?.anchorView?.setOnLongClickListener(listener)
    }
}
