package com.samsung.android.sdk.pen

import java.util.Arrays

/**
 * Adds colorUIInfo and an hsv triple to SpenSettingPenInfo.
 */
open class SpenSettingUIPenInfo : SpenSettingPenInfo {
    @JvmField
    var colorUIInfo = 0

    /**
     * The constructor.
     */
    constructor() {}

    /**
     * The constructor.
     *
     * @param uiInfo The [SpenSettingUIPenInfo] to copy.
     */
    constructor(uiInfo: SpenSettingUIPenInfo) : super(uiInfo) {
        // hsv is already initialized when this body runs, so values go into the new object's own
        // array rather than sharing it. info.hsv must hold at least 3 elements or arraycopy
        // throws.
        System.arraycopy(uiInfo.hsv, 0, hsv, 0, 3)
        colorUIInfo = uiInfo.colorUIInfo
    }

    @JvmField
    var hsv = floatArrayOf(0.0f, 0.0f, 0.0f)

    /**
     * Compares this [SpenSettingUIPenInfo] against a specified object.
     *
     * The result is true if and only if the argument is not null
     * and is an [SpenSettingUIPenInfo] object that contains the same values
     * as this object.
     *
     * @param   obj the reference object with which to compare.
     * @return  `true` if this object is the same as the obj
     * argument; `false` otherwise.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is SpenSettingUIPenInfo) {
            return false
        }
        // Arrays are compared by content. colorUIInfo is not compared, so objects that differ only
        // there are equal.
        return ((name == obj.name) && (sizeLevel == obj.sizeLevel)
            && (penSizeCanvasMode == obj.penSizeCanvasMode) && (color == obj.color)
            && (particleDensity == obj.particleDensity) && (particleSize.compareTo(obj.particleSize) == 0)
            && (particleSizeMode == obj.particleSizeMode) && (isFixedWidth == obj.isFixedWidth)
            && (isFixedOpacity == obj.isFixedOpacity) && (isAutoSizeEnabled == obj.isAutoSizeEnabled)
            && (fitRatio == obj.fitRatio) && (Arrays.equals(hsv, obj.hsv))
            && (isStraighten == obj.isStraighten) && (colorType == obj.colorType)
            && (lineType == obj.lineType) && (dashOffset.compareTo(obj.dashOffset) == 0)
            && (patternId == obj.patternId) && (Arrays.equals(gradientColors, obj.gradientColors)))
    }
}
