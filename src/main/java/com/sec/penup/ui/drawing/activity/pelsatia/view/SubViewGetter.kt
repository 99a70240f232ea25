/*
 * Maps a slot to its overlay view, or to null when the slot or its overlay is absent.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View

internal object SubViewGetter : Function1<SlotInfo?, View?> {
    override operator fun invoke(it: SlotInfo?): View? {
        return it?.overlayView
    }
}
