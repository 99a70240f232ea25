/*
 * Callbacks a caller implements to hear when an animation starts and ends.
 */
package com.samsung.android.sdk.pen.setting.quicktool

interface OnAnimationListener {
    fun onAnimationStart()
    fun onAnimationEnd()
}
