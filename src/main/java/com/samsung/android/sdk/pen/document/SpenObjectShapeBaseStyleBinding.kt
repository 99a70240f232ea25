package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineColorEffect
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect

/**
 * The line style of a shape object (type 8, a line; and the outline of a type 7 shape): its color
 * and its style (width). The getters fill the effect that they are given.
 */
interface SpenObjectShapeBaseStyleBinding {
    fun getLineColorEffect(effect: SpenLineColorEffect)

    fun setLineColorEffect(effect: SpenLineColorEffect)

    fun getLineStyleEffect(effect: SpenLineStyleEffect)

    fun setLineStyleEffect(effect: SpenLineStyleEffect)
}
