package com.samsung.android.sdk.pen

/**
 * Settings holder whose defaults are size level 0, opaque black and alpha level 0.
 */
class SpenSettingBrushInfo {
    @JvmField
    var sizeLevel = 0.0f
    @JvmField
    var color = -0x1000000
    @JvmField
    var colorAlphaLevel = 0.0f
    @JvmField
    var secondaryColor: Int = -0x1000000

    /**
     * The constructor.
     */
    constructor() {}

    /**
     * The constructor.
     * 
     * @param info
     * [SpenSettingBrushInfo] to copy.
     */
    constructor(info: SpenSettingBrushInfo) {
        sizeLevel = info.sizeLevel
        color = info.color
        colorAlphaLevel = info.colorAlphaLevel
        secondaryColor = info.secondaryColor
    }

    /**
     * Compares this [SpenSettingBrushInfo] against a specified object.
     *
     * The result is `true` if and only if the argument is not `null`
     * and is an [SpenSettingBrushInfo] object that contains the same values
     * as this object.
     * 
     * @param   obj the reference object with which to compare.
     * @return  `true` if this object is the same as the obj
     * argument; `false` otherwise.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is SpenSettingBrushInfo) {
            return false
        }
        // Float fields are compared with compareTo, so NaN matches NaN and 0.0f does not match
        // -0.0f; the colors use plain equality.
        return ((obj.sizeLevel.compareTo(sizeLevel) == 0) && (obj.color == color) &&
            (obj.colorAlphaLevel.compareTo(colorAlphaLevel) == 0) && (obj.secondaryColor == secondaryColor))
    }
}
