/*
 * Color variant of brush next-movement: current degree comes from a color layout, next from the
 * move strategy.
 */
package com.samsung.android.sdk.pen.setting

import android.annotation.SuppressLint
import android.view.View
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout
import kotlin.math.abs

@SuppressLint("LongLogTag")
class SpenBrushColorNextMovement(target: View) : SpenBrushNextMovement(target) {

    override fun needTopDownFlip(): Boolean {
        if (hasSameDegree()) {
            return false
        }
        val aniRotation = aniRotation
        val equals = aniRotation == viewRotation

        // E.g. animation 90, view 90, current 0 flips; animation 90, view 0, next 0 does not.
        return aniRotation == 0f ||
                (currentDegree == 0f && abs(aniRotation) == 90f && equals) ||
                (getNextDegree() == 0f && equals)
    }

    override fun decideCurrentDegree(target: View): Float {
        // Throws ClassCastException if the target is not a SpenColorLayout.
        return (target as SpenColorLayout).getFlip(1)
    }

    override fun decideNextDegree(strategy: SpenBrushMoveStrategy, from: Int, to: Int): Float {
        strategy.setColorInfo(0, from, to)

        return strategy.colorFlipDegree
    }

}
