package com.samsung.android.sdk.pen.setting.util

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import java.io.File

/**
 * Text styles of the setting panels: font faces, and text sizes that follow the system font scale
 * up to the "large" step.
 */
object SpenSettingUtilText {
    private const val TAG = "SpenSettingUtilText"

    /** The largest font scale the panels follow; larger system scales are held at this one. */
    private const val LARGE_FONT_SCALE = 1.3f

    enum class FontName(val fontFamily: String, val style: Int) {
        REGULAR("sans-serif", Typeface.NORMAL),
        MEDIUM("sans-serif-medium", Typeface.NORMAL),
        BOLD("sans-serif", Typeface.BOLD),
    }

    @JvmStatic
    fun setTypeFace(context: Context, fontName: FontName, vararg views: TextView?) {
        val typeface = Typeface.create(fontName.fontFamily, fontName.style)
        for (view in views) {
            view?.typeface = typeface
        }
    }

    /**
     * A font file that the device does not have leaves the views' typeface as it is.
     */
    @JvmStatic
    fun setTypeFace(context: Context, fontPath: String, vararg views: TextView?) {
        val typeface = try {
            if (File(fontPath).exists()) Typeface.createFromFile(fontPath) else null
        } catch (e: RuntimeException) {
            Log.e(TAG, "setTypeFace() $fontPath: $e")
            null
        } ?: return
        for (view in views) {
            view?.typeface = typeface
        }
    }

    /**
     * Sets [sizeDp] scaled by the system font scale, held at the large step.
     */
    @JvmStatic
    fun applyUpToLargeLevel(context: Context, sizeDp: Float, vararg views: TextView?) {
        val fontScale = context.resources.configuration.fontScale.coerceAtMost(LARGE_FONT_SCALE)
        for (view in views) {
            view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp * fontScale)
        }
    }
}
