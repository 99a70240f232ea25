/*
 * Shows the floating toolbar's item background whenever the app bar offset is not 0, hides it at
 * 0, and does nothing with a null toolbar.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

class FloatingToolbarOffsetListener(
    val toolbar: FloatingToolbarLayout?,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        toolbar?.showFloatingItemBackground(offset != 0)
    }
}
