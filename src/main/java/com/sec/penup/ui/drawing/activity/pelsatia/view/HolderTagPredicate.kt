/*
 * True when the slot's left value equals the tag; false for a null slot.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal class HolderTagPredicate(private val tag: Int) : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(holder: SlotInfo?): Boolean {
        return holder?.left == tag
    }
}
