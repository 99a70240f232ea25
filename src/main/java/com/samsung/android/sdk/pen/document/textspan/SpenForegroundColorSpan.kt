package com.samsung.android.sdk.pen.document.textspan

import android.graphics.Color

/**
 * Text span options of foreground color.
 */
class SpenForegroundColorSpan : SpenTextSpanBase {
    /**
     * The type of font color.
     * <br></br>Available color type are COLOR_TYPE_NORMAL and COLOR_TYPE_FORMULA_ANSWER.<br></br>
     */
    var colorType = 0

    /**
     * The color value of font.
     */
    var color = Color.BLACK

    /**
     * Default constructor.
     */
    constructor() : super(1) {
        // This is the same value as the property initializer, so a default span always starts
        // black.
        color = Color.BLACK
    }

    /**
     * Create new SpenForegroundColorSpan instance.
     *
     * @param start start index of this option.
     * @param end end index of this option.
     * @param paragraph Paragraph index that is valid too.
     * @param color Color value.
     */
    constructor(start: Int, end: Int, paragraph: Int, color: Int) : super(1, start, end, paragraph) {
        // The color is stored without validation, and colorType stays COLOR_TYPE_NORMAL (0).
        this.color = color
    }

    /**
     * Unlike alignment, the colorType setter has no range check, so values outside these constants
     * are kept as they are.
     */
    companion object {
        /**
         * The value of color type.
         *
         *
         * @see setColorType
         * @see .getColorType
         */
        const val COLOR_TYPE_NORMAL = 0

        /**
         * The value of color type.
         *
         *
         * @see .getColorType
         * @see .setColorType
         */
        const val COLOR_TYPE_FORMULA_ANSWER = 1
    }
}
