package com.samsung.android.sdk.pen.setting

import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil

/**
 * Copies between the pen info and the color forms of the setting panels (HSV colors, color styles).
 */
object SpenCopyHelper {
    /**
     * The pen takes the HSV color and keeps its own alpha; the gradient is cleared. [animate] is the
     * panel's own choice and does not change what the pen info holds.
     */
    @JvmStatic
    fun copyToSolidColor(hsv: FloatArray, penInfo: SpenSettingUIPenInfo, animate: Boolean) {
        if (hsv.size < 3) return
        System.arraycopy(hsv, 0, penInfo.hsv, 0, 3)
        penInfo.color = SpenSettingUtil.HSVToColor(penInfo.color ushr 24, hsv)
        penInfo.colorType = SpenSettingPenInfo.ColorType.COLOR
        penInfo.gradientColors = null
    }

    /**
     * The pen draws with the gradient; fewer than two colors leave the pen info unchanged.
     */
    @JvmStatic
    fun copyToGradientColor(gradientColor: IntArray, penInfo: SpenSettingUIPenInfo, animate: Boolean) {
        if (gradientColor.size < 2) return
        penInfo.colorType = SpenSettingPenInfo.ColorType.GRADIENT
        penInfo.gradientColors = gradientColor.copyOf()
    }

    /**
     * Solid styles become HSV colors; gradient styles have no HSV form and are left out.
     */
    @JvmStatic
    fun convertToHSVColor(colorStyleList: List<SpenColorStyle>?): List<SpenHSVColor> {
        val list = ArrayList<SpenHSVColor>()
        if (colorStyleList == null) return list
        for (style in colorStyleList) {
            val hsv = style.getColor() ?: continue
            list.add(SpenHSVColor(hsv))
        }
        return list
    }

    /**
     * Null in, null out, so a list never set stays unset.
     */
    @JvmStatic
    fun convertToColorStyle(hsvColorList: List<SpenHSVColor>?): List<SpenColorStyle>? {
        if (hsvColorList == null) return null
        val list = ArrayList<SpenColorStyle>()
        for (color in hsvColorList) {
            val hsv = FloatArray(3)
            color.getColor(hsv)
            list.add(SpenColorStyle(hsv))
        }
        return list
    }
}
