/*
 * Maps a slot to its frame layout, giving null when the slot or its frame is absent.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.widget.FrameLayout

internal object BgLayoutGetter : Function1<SlotInfo?, FrameLayout?> {
    override operator fun invoke(it: SlotInfo?): FrameLayout? {
        return it?.frame
    }
}
