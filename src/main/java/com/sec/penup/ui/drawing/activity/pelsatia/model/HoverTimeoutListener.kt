package com.sec.penup.ui.drawing.activity.pelsatia.model

import kotlin.jvm.internal.Lambda

/** Clears the pending hover state and restores the hover icon when the hover timer fires. */
internal class HoverTimeoutListener(
    val facade: PelsaTiaFacade
) : Lambda<Unit>(1), (Long?) -> Unit {

    override fun invoke(tick: Long?) {
        facade.hoverPending = false
        // The tick value is ignored. The icon depends only on both hover flags being set.
        facade.updateHoverCursor(if (facade.usePenHover && facade.hoverEnabled) 1021 else 1000)
    }
}
