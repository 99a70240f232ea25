/*
 * Accepts slots whose left value is 0 or 1; a null slot is rejected.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal object LongClickToolFilter : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(button: SlotInfo?): Boolean {
        return button?.left == 0 || button?.left == 1
    }
}
