package com.samsung.android.sdk.pen.setting.common

import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import app.brush.adapter.BrushCategoryViewHolder

class KeyDispatchListener(
    val target: Any,
    val mode: Int
) : OnKeyListener {
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Mode 0 (the seek bar buttons' key handling of SpenSeekBarButtonControl, which stands
        // nowhere) is dropped: no caller selects it. Every mode requires a BrushCategoryViewHolder,
        // or the cast throws.
        run {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                (target as BrushCategoryViewHolder).buttonMore.performClick()
            }
            // Returns false so the key still reaches normal handling.
            return false
        }
    }

}
