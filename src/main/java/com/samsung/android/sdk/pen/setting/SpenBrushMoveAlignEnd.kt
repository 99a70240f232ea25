/*
 * Reports move orientation 2, turns a view a quarter turn with a matching offset, and derives pen,
 * selector and color-flip values from the inherited deviceAngle and a type of 0 or 1.
 */
package com.samsung.android.sdk.pen.setting

import android.util.Size
import android.view.View

internal class SpenBrushMoveAlignEnd : SpenBrushMoveAlign() {
    override fun getMoveOrientation(): Int {
        return 2
    }

    override fun moveView(target: View, size: Size, direction: Int) {
        // The offset is half the height minus half the width; for width 100 and height 300 it is
        // 100, used as translationY and, negated when direction is 0, as translationX.
        val x = (size.height / 2f) - (size.width / 2f)
        val xPos = if (direction == 0) -1 * x else x
        val yPos = x

        target.pivotX = (size.height / 2f)
        target.pivotY = (size.width / 2f)

        // Direction 0 turns the view by -ANGLE_90; any other direction turns it by ANGLE_90.
        var angle = ANGLE_90
        if (direction == 0) {
            angle *= -1
        }
        target.rotation = angle*1f
        target.translationX = xPos
        target.translationY = yPos
    }

    override fun getColorFlip(type: Int): Int {
        return if (((deviceAngle == ANGLE_90) && (type == 0)) ||
            ((deviceAngle == ANGLE_270) && (type == 1))
        ) 1 else 0
    }

    override fun getPenAngle(type: Int): Int {
        val adjustAngle = if (type == 0) ANGLE_90 else ANGLE_270
        return if (deviceAngle == adjustAngle) ANGLE_180 else ANGLE_0
    }

    override fun getNextViewAngle(isLandscape: Boolean, type: Int, position: Int): Int {
        return when (position) {
            1 -> ANGLE_0
            2 -> ANGLE_0
            3 -> if (type == 0) getViewAngleRightToTop(isLandscape) else getViewAngleLeftToTop(isLandscape)

            else -> ANGLE_INVALID
        }
    }

    override fun getSelectorAngle(type: Int): Int {
        return if (type == 0) ANGLE_90 else ANGLE_270
    }
}
