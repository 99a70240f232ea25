/*
 * Contract for a pen opacity option layout, which takes a pen name and an opacity mode and reports
 * mode changes through a listener.
 */
package com.samsung.android.sdk.pen.setting.handwriting

interface SpenPenOpacityOptionLayoutInterface {
    fun close()

    fun setDataChangedListener(listener: OnDataChangedListener?)

    fun setOpacityOption(isFixed: Boolean, needAnimation: Boolean)

    fun setPenInfo(penName: String)

    interface OnDataChangedListener {
        // Carries the same isFixed flag that setOpacityOption accepts.
        fun onOpacityOptionChanged(isFixed: Boolean)
    }
}
