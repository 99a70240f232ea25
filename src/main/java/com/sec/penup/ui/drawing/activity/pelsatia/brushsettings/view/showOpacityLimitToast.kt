package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.sec.penup.common.tools.DeviceUtils

// Shows the message when the opacity slider has reached its limit
internal fun Context.showOpacityLimitToast(
    isLimitReached: State<Boolean>,
    message: String,
) {
    // Nothing is shown while the limit is not reached. The State is read once per call.
    if (isLimitReached.value) {
        DeviceUtils.showToast(this, Toast.LENGTH_SHORT, message)
    }
}
