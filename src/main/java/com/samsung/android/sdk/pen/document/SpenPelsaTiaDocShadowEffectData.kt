package com.samsung.android.sdk.pen.document

import android.graphics.Color
import android.graphics.PointF

/**
 * A layer's shadow effect as the native document reads and fills it; SpenPelsaTiaDoc copies it to
 * and from its public ShadowEffect field by field.
 */
class SpenPelsaTiaDocShadowEffectData {
    @JvmField
    var scale: Int = 0

    @JvmField
    var variance: Float = 0f

    @JvmField
    var offset: PointF = PointF(0f, 0f)

    @JvmField
    var color: Int = Color.BLACK
}
