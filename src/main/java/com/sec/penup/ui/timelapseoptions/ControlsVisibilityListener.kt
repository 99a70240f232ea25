package com.sec.penup.ui.timelapseoptions

import android.view.View
import com.google.android.exoplayer2.ui.PlayerControlView

class ControlsVisibilityListener(
    private val controls: TimelapseControls,
) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        // Hidden controls get no label updates, so the labels are refreshed as they show again.
        if (visibility == View.VISIBLE) {
            controls.postProgressUpdate()
        }
    }
}
