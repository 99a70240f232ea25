/*
 * Declares what a painting control manager offers: reading its control info and transform state,
 * and setting transforms, style and a listener.
 */
package com.samsung.android.sdk.pen.paintingcore

import com.samsung.android.sdk.pen.control.SpenControlStyleInfo

interface SpenIPaintingControlManager {
    val controlInfo: SpenPaintingControlInfo?

    val isTransformed: Boolean

    fun SetFreeTransform(enable: Boolean)

    fun resetTransform()

    fun setControlListener(listener: SpenPaintingControlListener?)

    fun setControlStyleInfo(info: SpenControlStyleInfo?)

    fun setFlipTransform(isHorizontal: Boolean)
}
