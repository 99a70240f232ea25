/*
 * Converts between 0 to 255 alpha and 0 to 100 percent, and replaces the alpha byte of ARGB
 * colors.
 */
package com.samsung.android.sdk.pen.setting.util

object SpenSettingUtilOpacity {
    @JvmStatic
    fun getAlphaToPercent(alpha: Int): Int {
        // Out-of-range input gives -1; e.g. alpha 128 gives round(50.2) = 50.
        return if (alpha < 0 || alpha >= 256) -1 else Math.round(alpha.toFloat() / 255.0f * 100.0f)
    }

    @JvmStatic
    fun getPercentToAlpha(percent: Int): Int {
        // E.g. percent 50 gives round(127.5) = 128.
        return if (percent < 0 || percent >= 101) -1 else Math.round(percent.toFloat() * 255.0f / 100.0f)
    }

    @JvmStatic
    fun setCurrentAlpha(color: Int, alpha: Int): Int {
        // Only the low 8 bits of alpha remain after the shift and mask, so 0x1FF acts as 0xFF.
        return -0x1000000 and (alpha shl 24) or (color and 0xFFFFFF)
    }

    @JvmStatic
    fun setCurrentAlpha(colors: IntArray, alpha: Int): IntArray {
        // A new array is returned; colors is not modified.
        val result = IntArray(colors.size)
        val length = colors.size
        for (index in 0 until length) {
            result[index] = ((alpha shl 24) and -0x1000000) or (colors[index] and 0xFFFFFF)
        }
        return result
    }
}
