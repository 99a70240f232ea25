/*
 * Tests a canvas preset for exactly this width and height and an id from 0 to 7.
 */
package com.sec.penup.common

import callbacks.ActionCallback

class CanvasSizeFilter(val width: Int, val height: Int) : ActionCallback {
    override fun invoke(item: Any?): Any? =
        (item as Enums.CanvasSizePresets).let { it.id in 0..7 && it.width == width && it.height == height }
}
