package com.samsung.android.sdk.pen.base

import android.graphics.RectF

/**
 * Specifies a rectangle in double precision.<br></br>
 * This contains four fields. They represent the left-top point (x, y) and the right-bottom point (x+w, y+h).
 *
 * @ingroup SETTING_CLASS
 */
class SpenRectD(left: Double, top: Double, right: Double, bottom: Double) {
    /**
     * The X coordinate of the left-top point representing the rectangle<br></br>
     * This has the double precision.
     */
    @JvmField
    var left = 0.0

    /**
     * The Y coordinate of the left-top point representing the rectangle<br></br>
     * This has the double precision.
     */
    @JvmField
    var top = 0.0

    /**
     * The X coordinate of the right-bottom point representing the rectangle<br></br>
     * This has the double precision.
     */
    @JvmField
    var right = 0.0

    /**
     * The Y coordinate of the right-bottom point representing the rectangle<br></br>
     * This has the double precision.
     */
    @JvmField
    var bottom = 0.0

    /**
     * The constructor.
     */
    init {
        // The 0.0 initializers above run first, in declaration order, so these assignments win.
        // Moving this block above the declarations would let 0.0 overwrite every argument.
        this.top = top
        this.bottom = bottom
        this.left = left
        this.right = right
    }

    /**
     * The constructor.
     */
    constructor() : this(0.0, 0.0, 0.0, 0.0) {}

    /**
     * The constructor.
     * @param rectD
     */
    constructor(rectD: SpenRectD) : this(rectD.left, rectD.top, rectD.right, rectD.bottom) {}
    /**
     * Each float widens to double exactly, so no precision is lost.
     */
    constructor(rectF: RectF) : this(rectF.left.toDouble(), rectF.top.toDouble(), rectF.right.toDouble(), rectF.bottom.toDouble()) {}
}
