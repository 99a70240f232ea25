package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.document.shapeeffect.SpenFillColorEffect

/**
 * The style of a shape object with a fill (type 7): its line as in SpenObjectShapeBaseStyleBinding,
 * and its fill.
 */
interface SpenObjectShapeStyleBinding : SpenObjectShapeBaseStyleBinding {
    fun setFillEffect(effect: SpenFillColorEffect)

    /**
     * Removes the fill.
     */
    fun resetFillEffect()
}
