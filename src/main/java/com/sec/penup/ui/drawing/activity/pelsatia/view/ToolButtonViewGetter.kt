/*
 * Maps a slot to its anchor view, or to null for a null slot.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View

internal object ToolButtonViewGetter : Function1<SlotInfo?, View?> {
    override operator fun invoke(it: SlotInfo?): View? {
        return it?.anchorView
    }
}
