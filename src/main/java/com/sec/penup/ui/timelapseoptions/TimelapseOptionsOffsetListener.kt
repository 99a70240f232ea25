/*
 * Passes each app bar offset on to the activity's orientation field. It turns the floating
 * toolbar's item background on whenever the offset is not 0, that is, once the bar has moved from
 * fully expanded. A null toolbar is skipped.
 */
package com.sec.penup.ui.timelapseoptions

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

class TimelapseOptionsOffsetListener(
    private val activity: TimelapseOptionsActivity,
    private val floatingToolbar: FloatingToolbarLayout?,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout?,
        verticalOffset: Int,
    ) {
        activity.orientation = verticalOffset
        floatingToolbar?.let { toolbar ->
            toolbar.showFloatingItemBackground(verticalOffset != 0)
        }
    }
}
