/*
 * Horizontal scroll view that, only on Android P with dexMode set, leaves every touch to its
 * children while still running the base intercept logic.
 */
package com.sec.penup.ui.drawing.tool

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class PenupHorizontalScrollView(context: Context?, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    var dexMode: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            if (this.dexMode) {
                // The base call keeps the scroll tracking state current, but its result is
                // dropped.
                super.onInterceptTouchEvent(ev)
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
