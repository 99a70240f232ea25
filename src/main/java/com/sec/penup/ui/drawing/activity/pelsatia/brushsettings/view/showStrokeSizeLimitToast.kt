package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.sec.penup.common.tools.DeviceUtils

// Shows the message when the stroke size slider has reached its limit
internal fun Context.showStrokeSizeLimitToast(
    isLimitReached: State<Boolean>,
    message: String,
) {
    // Nothing is shown unless the limit flag is true. Its value is read once per call.
    if (isLimitReached.value) {
        DeviceUtils.showToast(this, Toast.LENGTH_SHORT, message)
    }
}
