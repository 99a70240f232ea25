/*
 * Accepts slots whose left value is 0, 1 or 10; a null slot fails every comparison and is
 * rejected.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal object MainToolButtonFilter : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(button: SlotInfo?): Boolean {
        return button?.left == 0 || button?.left == 1 || button?.left == 10
    }
}
