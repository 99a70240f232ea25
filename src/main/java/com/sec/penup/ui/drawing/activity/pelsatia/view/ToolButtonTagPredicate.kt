/*
 * Matches slots whose left value equals the tag; null slots never match.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

internal class ToolButtonTagPredicate(private val tag: Int) : Function1<SlotInfo?, Boolean> {
    override operator fun invoke(holder: SlotInfo?): Boolean {
        return holder?.left == tag
    }
}
