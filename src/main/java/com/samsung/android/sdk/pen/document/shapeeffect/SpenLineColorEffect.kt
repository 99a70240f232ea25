package com.samsung.android.sdk.pen.document.shapeeffect

/**
 * The color of a shape's line (ARGB).
 */
class SpenLineColorEffect {
    var solidColor: Int = 0
}
