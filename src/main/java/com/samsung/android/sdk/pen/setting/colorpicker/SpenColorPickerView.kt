package com.samsung.android.sdk.pen.setting.colorpicker

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * The picker's view: the layout that the view info names (layoutId), inflated into this frame.
 */
class SpenColorPickerView internal constructor(context: Context, viewInfo: SpenColorPickerViewInfo) : FrameLayout(context) {
    /**
     * Told when typing in an RGB code field ends with the keyboard's done action.
     */
    interface OnRGBCodeActionListener {
        fun onActionDone()
    }

    init {
        LayoutInflater.from(context).inflate(viewInfo.layoutId, this, true)
    }
}
