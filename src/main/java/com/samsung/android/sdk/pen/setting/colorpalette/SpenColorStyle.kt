/*
 * Holds a color as either a solid HSV triple or a gradient of two or more int colors, tagged by
 * colorType. Each setter switches the tag and resets the other representation, so equals can
 * compare all fields directly.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

class SpenColorStyle {
    companion object {
        private const val TAG = "SpenColorStyle"
    }

    enum class ColorType {
        COLOR,
        GRADIENT,
        PATTERN
    }

    private var colorType: ColorType = ColorType.COLOR
    /**
     * Zeroed while a gradient is set, so gradients with equal colors compare equal.
     */
    private var hsv: FloatArray = floatArrayOf(0f, 0f, 0f)
    private var gradientColors: IntArray? = null

    constructor(hsv: FloatArray) {
        setColor(hsv)
    }

    constructor(gradientColor: IntArray) {
        setGradientColor(gradientColor)
    }

    /**
     * Copies whichever form the source holds; each !! holds because a getter is non-null for its
     * own type.
     */
    constructor(colorStyle: SpenColorStyle) {
        if (colorStyle.isGradientColor()) {
            setGradientColor(colorStyle.getGradientColor()!!)
        } else {
            setColor(colorStyle.getColor()!!)
        }
    }

    override fun equals(other: Any?): Boolean =
        if (other !is SpenColorStyle) false else colorType === other.colorType && hsv.contentEquals(
            other.hsv
        ) && gradientColors.contentEquals(other.gradientColors)

    /**
     * Copies into the caller's array whatever the type, so a gradient style yields 0,0,0; arrays
     * shorter than three are left untouched and false is returned.
     */
    fun getColor(hsv: FloatArray): Boolean {
        if (hsv.size < 3) {
            return false;
        }
        this.hsv.copyInto(hsv, 0, 0, 3);
        return true;

    }

    fun isGradientColor(): Boolean {
        return colorType === ColorType.GRADIENT
    }

    fun getColor(): FloatArray? {
        return if (!isSolidColor()) null else floatArrayOf(hsv[0], hsv[1], hsv[2])
    }

    fun getGradientColor(): IntArray? {
        return if (!isGradientColor()) null else if (gradientColors != null) gradientColors!!.copyOf() else null
    }

    fun isSolidColor(): Boolean {
        return colorType === ColorType.COLOR
    }

    fun setColor(h: Float, s: Float, v: Float) {
        colorType = ColorType.COLOR
        hsv[0] = h
        hsv[1] = s
        hsv[2] = v
        gradientColors = null
    }

    fun setColor(hsv: FloatArray): Boolean {
        if (hsv.size < 3) return false
        setColor(hsv[0], hsv[1], hsv[2])
        return true
    }

    fun setGradientColor(color: IntArray): Boolean {
        // An array of fewer than two colors is rejected, leaving the previous style unchanged.
        if (color.size < 2) return false
        colorType = ColorType.GRADIENT
        gradientColors = color.copyOf()
        hsv[0] = 0f
        hsv[1] = 0f
        hsv[2] = 0f
        return true
    }
}
