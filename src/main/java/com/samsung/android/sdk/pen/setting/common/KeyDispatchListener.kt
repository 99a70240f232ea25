package com.samsung.android.sdk.pen.setting.common

import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import app.brush.adapter.BrushCategoryViewHolder
import app.ui.holder.ThumbnailViewHolder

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
        // nowhere) is dropped: no caller selects it. ENTER clicks the row's target: the library
        // category row's info layout, else the BrushCategoryViewHolder's more button (other
        // holders make the cast throw).
        run {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                if (target is ThumbnailViewHolder) target.infoLayout.performClick() else (target as BrushCategoryViewHolder).buttonMore.performClick()
            }
            // Returns false so the key still reaches normal handling.
            return false
        }
    }

}
