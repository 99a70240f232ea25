package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.CoroutineScope

// Effect block that shows the message once the limit is reached.
internal fun OpacityLimitToast2(
    context: Context,
    msg: String,
    isLimitReached: State<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (isLimitReached.value) {
        // Checked each time the effect launches; nothing is shown while the limit holds false.
        UiUtils.showToast(context, Toast.LENGTH_SHORT, msg)
    }
}
