/*
 * Keeps slots that have a frame; a null slot is rejected.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal object HasFrameFilter : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(child: SlotInfo?): Boolean {
        return child?.frame != null
    }
}
