/*
 * Callbacks for a touch drag on a curved dialer: start, progress changes, stop.
 */
package com.samsung.android.sdk.pen.setting.quicktool

interface OnCurvedDialerTrackListener {
    fun onStartTrackingTouch()
    fun onProgressChanged(progress: Int)
    fun onStopTrackingTouch()
}
