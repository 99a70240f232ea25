/*
 * Keeps slots whose portraitIndex is not -1. A null slot yields null, which differs from -1, so it
 * passes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal object UnassignedIndexFilter : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(button: SlotInfo?): Boolean {
        return button?.portraitIndex != -1
    }
}
