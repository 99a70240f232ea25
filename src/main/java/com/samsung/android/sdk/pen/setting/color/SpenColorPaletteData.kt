/*
 * Holds one colour palette: eight colour values with their names and theme colours, plus, for
 * gradient palettes, five colours per entry. The copy constructor fills this object's own fresh
 * arrays from the source, so a copy's arrays can change without touching the source. Each array is
 * sized by the companion constants.
 */
package com.samsung.android.sdk.pen.setting.color

class SpenColorPaletteData {
    @JvmField
    var index = 0
    @JvmField
    var valueId = 0
    @JvmField
    var nameId = 0
    @JvmField
    var values = IntArray(TABLE_SIZE)
    @JvmField
    var names = arrayOfNulls<String>(
        TABLE_SIZE
    )
    @JvmField
    var themeValues = IntArray(TABLE_SIZE)
    @JvmField
    var isGradientPalette = false
    @JvmField
    var gradientColors = Array(TABLE_SIZE
    ) {
        IntArray(
            GRADIENT_COLOR_COUNT
        )
    }

    constructor() {}

    constructor(source: SpenColorPaletteData) {
        index = source.index
        valueId = source.valueId
        nameId = source.nameId
        System.arraycopy(source.values, 0, values, 0, TABLE_SIZE)
        System.arraycopy(source.names, 0, names, 0, TABLE_SIZE)
        System.arraycopy(source.themeValues, 0, themeValues, 0, TABLE_SIZE)
        isGradientPalette = source.isGradientPalette
        // Gradient rows are copied only when the source is flagged as a gradient palette;
        // otherwise the copy keeps the all-zero rows it was built with.
        if (isGradientPalette) {
            for (i in 0 until TABLE_SIZE) {
                System.arraycopy(source.gradientColors[i], 0, gradientColors[i], 0, GRADIENT_COLOR_COUNT)
            }
        }
    }

    companion object {
        const val TABLE_SIZE = 8
        const val GRADIENT_COLOR_COUNT = 5
    }
}
