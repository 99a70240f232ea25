/*
 * Tests whether a slot's left value equals the given tag; a null slot never matches.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal class BgLayoutTagPredicate(private val tag: Int) : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(holder: SlotInfo?): Boolean {
        return holder?.left == tag
    }
}
