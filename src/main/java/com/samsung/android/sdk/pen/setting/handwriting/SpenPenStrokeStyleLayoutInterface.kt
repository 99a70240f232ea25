/*
 * Declares the contract for a pen stroke style settings layout: callers pass a pen name and fixed
 * width or opacity states, two setters also carrying a dash type and offset, and each fixed-state
 * setter takes an animation flag.
 */
package com.samsung.android.sdk.pen.setting.handwriting

interface SpenPenStrokeStyleLayoutInterface {

    fun close()

    fun setDataChangedListener(listener: OnDataChangedListener)

    fun setFixedOpacity(isFixed: Boolean, animation: Boolean)

    fun setFixedOpacityLineStyle(isFixed: Boolean, dashType: Int, dashOffset: Float, animation: Boolean)

    fun setFixedWidth(isFixed: Boolean, animation: Boolean)

    fun setFixedWidthLineStyle(isFixed: Boolean, dashType: Int, dashOffset: Float, animation: Boolean)

    fun setPenInfo(penName: String)

    /**
     * Each callback matches one fixed-state setter, without the animation flag.
     */
    interface OnDataChangedListener {
        fun onFixedOpacityChanged(isFixed: Boolean)

        fun onFixedOpacityLineStyleChanged(isFixed: Boolean, dashType: Int, dashOffset: Float)

        fun onFixedWidthChanged(isFixed: Boolean)

        fun onFixedWidthLineStyleChanged(isFixed: Boolean, dashType: Int, dashOffset: Float)
    }
}
