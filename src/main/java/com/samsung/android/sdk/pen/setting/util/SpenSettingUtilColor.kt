package com.samsung.android.sdk.pen.setting.util

import android.content.Context
import android.graphics.Color
import app.listeners.ColorUtils

/**
 * Names colors for the setting panels' descriptions (eyedropper, favorite pens), by the app's
 * color naming. The two numbers the eyedropper passes pick naming variants; the app has one
 * naming, so they don't change the names.
 */
class SpenSettingUtilColor @JvmOverloads constructor(
    context: Context,
    nameType: Int = 0,
    descriptionType: Int = 0,
) {
    /** Null when the color has no name. */
    fun getColorName(color: Int): String? = ColorUtils.getColorName(color).ifEmpty { null }

    fun getColorName(hsv: FloatArray): String? = getColorName(Color.HSVToColor(hsv))

    /** The names are read from the app's resources each time; nothing is held to release. */
    fun close() {
    }
}
