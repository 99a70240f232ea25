/*
 * Carries a control's angle and optional rectangle as plain Java-visible fields.
 */
package com.samsung.android.sdk.pen.paintingcore

import android.graphics.RectF

class SpenPaintingControlInfo {
    @JvmField
    var angle: Float = 0.0f

    @JvmField
    var controlRect: RectF? = null
}
