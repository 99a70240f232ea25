package com.samsung.android.sdk.pen.document.shapeeffect

/**
 * The style of a shape's line: its width in pixels.
 */
class SpenLineStyleEffect {
    var width: Float = 0f
}
