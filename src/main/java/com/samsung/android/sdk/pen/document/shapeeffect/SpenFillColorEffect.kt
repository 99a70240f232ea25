package com.samsung.android.sdk.pen.document.shapeeffect

/**
 * The fill of a shape: colorType 0 is a solid fill of solidColor (ARGB).
 */
class SpenFillColorEffect {
    var colorType: Int = 0
    var solidColor: Int = 0
}
