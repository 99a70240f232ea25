/*
 * Supplies the floating toolbar's background slots by taking the parent provider's list and
 * dropping each slot whose id equals START_FIRST's id.
 */
package com.sec.penup.ui.main

import com.google.android.material.oneui.floatingactioncontainer.FloatingAware
import com.google.android.material.oneui.floatingactioncontainer.FloatingBackgroundSlot
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

class MainToolbarSlotProvider(layout: FloatingToolbarLayout) :
    FloatingToolbarLayout.FloatingToolbarSlotProvider(layout) {

    override fun getSlots(): List<FloatingBackgroundSlot> =
        super.getSlots().filter { it.id != FloatingAware.PositionType.START_FIRST.id }

}
