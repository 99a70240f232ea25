/*
 * Picks a touch behaviour by kind alone, with no target. Kinds 0 and 1 forward to static handlers,
 * 2 consumes touches, 3 stops the parent intercepting, and any other kind calls ColorUtils and
 * leaves the touch unconsumed.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

import android.view.MotionEvent
import android.view.View

import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout

import touch.ColorUtils

class SimpleTouchDispatcher(val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        0 -> SpenColorSettingPopup.handleTouch(v, event)
        1 -> SpenColorSpoidLayout.handleViewTouch(v, event)
        // swallows every touch
        2 -> true
        3 -> {
            v!!.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        else -> {
            ColorUtils.handleTouch(v, event)
            false
        }
    }
}
