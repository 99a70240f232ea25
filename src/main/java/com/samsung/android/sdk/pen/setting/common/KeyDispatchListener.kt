package com.samsung.android.sdk.pen.setting.common

import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import viewholder.BrushCategoryViewHolder

class KeyDispatchListener(
    val target: Any,
    val mode: Int
) : OnKeyListener {
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Mode 0 requires a SpenSeekBarButtonControl target. Any other mode requires a
        // BrushCategoryViewHolder, or the cast throws.
        if (mode == 0) {
            val retval = SpenSeekBarButtonControl.handleKey(target as SpenSeekBarButtonControl, view, keyCode, event)
            return retval
        } else {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                (target as BrushCategoryViewHolder).buttonMore.performClick()
            }
            // Returns false so the key still reaches normal handling.
            return false
        }
    }

}
