/*
 * Animation start and end callbacks carrying a visibility value; the end callback also reports
 * cancellation.
 */
package com.samsung.android.sdk.pen.setting.quicktool

interface OnVisibilityAnimationListener {
    fun onAnimationStart(visibility: Int)
    fun onAnimationEnd(visibility: Int, canceled: Boolean)
}
