/*
 * Disables the anchor view of a slot, and does nothing for a null slot.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal object DisableAnchorAction : Function1<SlotInfo?, Unit> {
    override operator fun invoke(button: SlotInfo?) {
        button?.anchorView?.setEnabled(false)
    }
}
