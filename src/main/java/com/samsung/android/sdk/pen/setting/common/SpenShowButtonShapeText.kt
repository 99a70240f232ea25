package com.samsung.android.sdk.pen.setting.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button of the setting panels that shows a button shape behind its text when the system's
 * "show button shapes" accessibility setting is on and the panel enables it.
 */
class SpenShowButtonShapeText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var shapeApplied = false
    private var backgroundBeforeShape: Drawable? = null

    fun setButtonShapeEnabled(enabled: Boolean) {
        if (enabled && isShowButtonShapeSettingOn()) {
            if (!shapeApplied) backgroundBeforeShape = background
            shapeApplied = true
            background = GradientDrawable().apply {
                cornerRadius = height / 2f
                setColor(currentTextColor and 0x00FFFFFF or 0x33000000)
            }
        } else if (shapeApplied) {
            shapeApplied = false
            background = backgroundBeforeShape
        }
    }

    private fun isShowButtonShapeSettingOn(): Boolean =
        Settings.System.getInt(context.contentResolver, SHOW_BUTTON_BACKGROUND, 0) == 1

    companion object {
        private const val SHOW_BUTTON_BACKGROUND = "show_button_background"
    }
}
