package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import app.util3.DisplayUtils

/**
 * The timelapse controls' clicks; [kind] 0 is the status icon, 1 the pause/record button and 2 the
 * stop button of the preview bar.
 */
class TimelapseClickListener(
    val kind: Int,
    val controller: TimelapseRecordingController,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The status icon brings back the preview bar that a canvas touch slid away; on
                // screens that are not medium width the icon gives way to it.
                controller.previewBinding.bottomLayout.visibility = View.VISIBLE
                if (!DisplayUtils.isMediumWidth(controller.activityRef.get())) {
                    controller.mainBinding.contentFrame.visibility = View.INVISIBLE
                }
            }
            // Recording pauses; a paused recording records on.
            1 -> if (controller.state == 1) controller.togglePause() else controller.startRecording()
            // Stop: with frames recorded the stop dialog asks first, otherwise it stops at once.
            else -> controller.handleBack()
        }
    }
}
