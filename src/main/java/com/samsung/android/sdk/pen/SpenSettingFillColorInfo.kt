package com.samsung.android.sdk.pen

/**
 * Defaults are a solid fill, opaque black (0xFF000000) and a tolerance of 51.
 */
class SpenSettingFillColorInfo {
    /**
     * Returns the type of fill.
     * 
     * @return The type of fill.
     */
    var fillType = FILL_TYPE_SOLID

    /**
     * Returns the fill color.
     * 
     * @return The fill color.
     */
    var fillColor = -0x1000000

    /**
     * Returns the tolerance of the fill.
     *
     *
     * The tolerance is the degree of the fill span.
     * The default value is 51.
     * 
     * @return The tolerance of the fill.
     */
    var floodFillTolerance = 51

    /**
     * The constructor.
     */
    constructor() {}

    /**
     * The constructor.
     * 
     * @param info The [SpenSettingFillColorInfo] to copy.
     */
    constructor(info: SpenSettingFillColorInfo) {
        // Copies all three fields, so the copy is equal to info under equals.
        fillType = info.fillType
        fillColor = info.fillColor
        floodFillTolerance = info.floodFillTolerance
    }

    /**
     * Always sets FILL_TYPE_SOLID; the tolerance is stored as given, with no range check.
     */
    constructor(fillColor: Int, floodFillTolerance: Int) {
        fillType = FILL_TYPE_SOLID
        this.fillColor = fillColor
        this.floodFillTolerance = floodFillTolerance
    }

    /**
     * Compares this [SpenSettingFillColorInfo] against a specified object.
     *
     * The result is `true` if and only if the argument is not `null`
     * and is an [SpenSettingFillColorInfo] object that contains the same values
     * as this object.
     * 
     * @param   obj the reference object with which to compare.
     * @return  `true` if this object is the same as the obj
     * argument; `false` otherwise.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is SpenSettingFillColorInfo) {
            return false
        }
        // All three fields must match, so objects built with the same color and tolerance are
        // equal whichever constructor made them.
        return ((obj.fillColor == fillColor) && (obj.fillType == fillType)
            && (obj.floodFillTolerance == floodFillTolerance))
    }

    companion object {
        /**
         * Solid fill type.
         */
        const val FILL_TYPE_SOLID = 0
    }
}
