/*
 * Does nothing for any input: moveView leaves the view untouched, and each query returns a fixed
 * value, with orientation, angles and color flip all 0.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

internal class SpenBrushMoveAlignNull : SpenBrushMoveAlign() {
    override fun getMoveOrientation(): Int {
        return 0
    }

    override fun moveView(target: View, size: Size, type: Int) {
        // do nothing
    }

    override fun getColorFlip(type: Int): Int {
        return 0
    }

    override fun getPenAngle(type: Int): Int {
        return 0
    }

    override fun getNextViewAngle(isLandscape: Boolean, type: Int, position: Int): Int {
        // Returns -1 for every position, unlike the other queries, which return 0.
        return -1
    }

    override fun getSelectorAngle(type: Int): Int {
        return 0
    }
}
