package com.samsung.android.sdk.pen.setting.quicktool

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * The quick tools' curved switch. updateTouchArea runs once the container is laid out
 * (ViewActionRunnable mode 1): a touch anywhere on the container goes to the switch view.
 */
object SpenCurvedSwitchLayout {
    @JvmStatic
    fun updateTouchArea(container: View, switchView: View) {
        container.touchDelegate = TouchDelegate(Rect(0, 0, container.width, container.height), switchView)
    }
}
