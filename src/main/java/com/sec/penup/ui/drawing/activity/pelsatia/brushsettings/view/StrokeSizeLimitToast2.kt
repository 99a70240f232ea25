package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.CoroutineScope

// Effect block that shows the message once the limit is reached.
internal fun StrokeSizeLimitToast2(
    context: Context,
    msg: String,
    isLimitReached: State<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (isLimitReached.value) {
        // Nothing is shown unless the limit flag reads true when this effect runs.
        UiUtils.showToast(context, Toast.LENGTH_SHORT, msg)
    }
}
