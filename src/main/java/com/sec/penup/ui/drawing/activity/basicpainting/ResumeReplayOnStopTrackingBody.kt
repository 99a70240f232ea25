/*
 * Moves replay to a requested time: it shows the progress dialog, pauses replay, waits 500 ms,
 * then applies speed and position and resumes, unless key seeking is active.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import androidx.compose.foundation.draganddrop.a_2
import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.delay

internal suspend fun SpenBasicPaintingBaseBelteVanActivity.resumeReplayOnStopTrackingBody(
    time: Int
) {
    isProgressDialogVisible = true
    a_2.j0(this, true, UiUtils.shouldUseTwoPane(this))
    getSurfaceView()?.pauseReplay()
    delay(500L)
    // While key seeking, the flag is cleared and replay stays paused.
    if (isKeySeeking) {
        isProgressDialogVisible = false
        return
    }
    getSurfaceView()?.let {
        it.setReplaySpeed(playSpeed)
        // A newer position was requested while waiting: restart with it
        if (time != getDrawAlongTipHandler) {
            resumeReplayOnStopTracking(getDrawAlongTipHandler)
            return
        }
        it.setReplayPosition(time)
        // This is checked again after setReplayPosition, so a newer request still wins.
        if (time != getDrawAlongTipHandler) {
            resumeReplayOnStopTracking(getDrawAlongTipHandler)
            return
        }
        isProgressDialogVisible = false
    }
    if (!isKeySeeking) {
        getSurfaceView()?.resumeReplay()
        hideProgressDialog()
    }

}
