/*
 * Mutable holder of an angle (default 0) and an optional text rectangle, exposed as plain Java
 * fields and kept through shrinking by @Keep.
 */
package com.samsung.android.sdk.pen.pelsatia.guide

import android.graphics.RectF
import androidx.annotation.Keep

@Keep
class SpenPelsaTiaGuideInfo {
    @JvmField
    var angle = 0

    @JvmField
    var angleTextRect: RectF? = null
}
