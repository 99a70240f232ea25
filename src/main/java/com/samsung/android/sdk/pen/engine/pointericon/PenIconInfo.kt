/*
 * Records the pen settings that a pen pointer icon was built from. Two equals overloads decide
 * whether another record describes the same icon. Both compare every field except drawable, and
 * both return false when either name is null.
 */
package com.samsung.android.sdk.pen.engine.pointericon

import android.graphics.drawable.Drawable
import com.samsung.android.sdk.pen.SpenSettingPenInfo

class PenIconInfo {
    var drawable: Drawable? = null
    var name: String? = null

    var colorType = SpenSettingPenInfo.ColorType.COLOR
    var color = 0
    var gradientColors = IntArray(5)

    var size = 0f
    var isFixedWidth = false
    var isFixedOpacity = false
    var particleSize = 0f
    var lineType = 0
    var dashOffset = 0f
    var patternId = 0
    var isStraighten = false

    var style = 0

    /**
     * gradientColors is compared by content, so two separate arrays holding the same values still
     * match; colorType is compared by identity.
     */
    fun equals(info: PenIconInfo): Boolean {
        return !(name == null || info.name == null || name != info.name ||
                colorType !== info.colorType || color != info.color ||
                !gradientColors.contentEquals(info.gradientColors) ||
                size != info.size || isFixedWidth != info.isFixedWidth || isFixedOpacity != info.isFixedOpacity ||
                particleSize != info.particleSize ||
                lineType != info.lineType ||
                dashOffset != info.dashOffset ||
                patternId != info.patternId ||
                isStraighten != info.isStraighten ||
                style != info.style)
    }

    /**
     * Same test as the one-argument equals, except that this style is checked against oldStyle and
     * info.style is ignored; for example, style 2 with oldStyle 2 can match even when info.style
     * is 5.
     */
    fun equals(info: PenIconInfo, oldStyle: Int): Boolean {
        return !(name == null || info.name == null || name != info.name ||
                colorType !== info.colorType || color != info.color ||
                !gradientColors.contentEquals(info.gradientColors) ||
                size != info.size || isFixedWidth != info.isFixedWidth || isFixedOpacity != info.isFixedOpacity ||
                particleSize != info.particleSize ||
                lineType != info.lineType ||
                dashOffset != info.dashOffset ||
                patternId != info.patternId ||
                isStraighten != info.isStraighten ||
                style != oldStyle)
    }
}
