/*
 * Wraps a three-value HSV color that is copied in and out through caller arrays and never handed
 * out directly.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

class SpenHSVColor {
    private val mHsvColor: FloatArray = floatArrayOf(0f, 0f, 0f)

    /**
     * A null array leaves the color at 0,0,0.
     */
    constructor(hsv: FloatArray?) {
        if (hsv != null) {
            setColor(hsv)
        }
    }

    constructor(color: SpenHSVColor) {
        // Copies the source's values into this object's own array, so later changes to one don't
        // affect the other.
        color.getColor(mHsvColor)
    }

    fun getColor(hsv: FloatArray): Boolean {
        if (hsv.size < 3) {
            return false
        }
        System.arraycopy(mHsvColor, 0, hsv, 0, 3)
        return true
    }

    fun setColor(hsv: FloatArray): Boolean {
        if (hsv.size < 3) return false
        System.arraycopy(hsv, 0, mHsvColor, 0, 3)
        return true
    }


    fun setColor(h: Float, s: Float, v: Float) {
        mHsvColor[0] = h
        mHsvColor[1] = s
        mHsvColor[2] =  v
    }
}
