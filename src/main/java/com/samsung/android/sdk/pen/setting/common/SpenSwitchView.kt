package com.samsung.android.sdk.pen.setting.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The setting panels' labelled on/off switch.
 */
class SpenSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs) {
    /** Drops the change listener, so a closed panel gets no more callbacks. */
    fun close() {
        setOnCheckedChangeListener(null)
    }
}
