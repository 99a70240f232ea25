package com.samsung.android.sdk.pen.setting.colorpalette

import android.graphics.Color

/**
 * A class that holds color information of the Spen color palette.
 */
class SpenPaletteColorInfo {
    private val mHsvColor = floatArrayOf(0.0f, 0.0f, 0.0f)
    private var mGradientColors: IntArray? = null

    /**
     * Gets the name of the color saved in a color palette.
     */
    var colorName: String? = null
        private set

    /**
     * Gets the alpha value of color. The value of 255 represents opaque.
     */
    var opacity: Int = 255
        private set

    constructor()

    constructor(info: SpenPaletteColorInfo){
        info.getColor(mHsvColor)
        opacity = info.opacity
        colorName = info.colorName
        info.getGradientColors()?.let { mGradientColors = it.copyOf(it.size) }
    }

    fun getColor(color:FloatArray){
        // The target array must hold at least three elements. Only indices 0 to 2 are written.
        System.arraycopy(mHsvColor, 0, color, 0, 3)
    }

    fun setColor(color: FloatArray, opacity:Int, colorName: String?){
        System.arraycopy(color, 0, mHsvColor, 0, 3)
        this.colorName = colorName
        this.opacity = opacity
    }

    fun setInfo(info: SpenPaletteColorInfo) {
        info.getColor(mHsvColor)
        opacity = info.opacity
        colorName = info.colorName
        // This stores a copy, so the two objects never share one gradient array.
        mGradientColors = info.getGradientColors()
    }

    /**
     * Sets a color information.
     *
     * @param colors The array of the color values.
     * @param colorName The name of the color.
     */
    fun setGradientColor(colors: IntArray, colorName: String?): Boolean {
        // Fewer than two colors cannot form a gradient, so the call returns false and every field
        // keeps its old value.
        if (colors.size < 2) {
            return false
        }
        mGradientColors = colors.copyOf(colors.size)
        Color.colorToHSV(colors[0], mHsvColor)
        // The solid values come from the first stop. For example, 0x80FF0000 gives hue 0,
        // saturation 1, value 1 and opacity 128.
        opacity = Color.alpha(colors[0])
        this.colorName = colorName
        return true
    }

    /**
     * Gets the array of color values.
     */
    fun getGradientColors(): IntArray? {
        // Callers get a copy, so changing the returned array never alters this object's stops.
        return if (mGradientColors != null) mGradientColors!!.copyOf(mGradientColors!!.size) else null
    }

    /**
     * Returns whether the color is a solid color.
     */
    val isSolidColor: Boolean
        get() = mGradientColors == null

    /**
     * Returns whether the color is a gradient color.
     */
    val isGradientColor: Boolean
        get() = if (mGradientColors != null) {
            mGradientColors!!.size >= 2
        } else {
            false
        }

    /**
     * Returns a copy of the HSV color values.
     */
    fun getColor() = floatArrayOf(mHsvColor[0],mHsvColor[1],mHsvColor[2])
}
