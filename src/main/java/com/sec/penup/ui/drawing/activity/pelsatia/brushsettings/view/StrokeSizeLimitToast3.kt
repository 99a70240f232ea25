package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.sec.penup.common.tools.UiUtils
import kotlinx.coroutines.CoroutineScope

// Effect block that shows the message once the limit is reached.
internal fun StrokeSizeLimitToast3(
    context: Context,
    msg: String,
    isLimitReached: State<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (isLimitReached.value) {
        // The toast appears only if the limit is reached at launch time.
        UiUtils.showToast(context, Toast.LENGTH_SHORT, msg)
    }
}
