/*
 * Contract for driving a guide: reset it or set its GuideType, toggle its visibility, and set a
 * nullable listener that receives SpenPelsaTiaGuideInfo changes.
 */
package com.samsung.android.sdk.pen.pelsatia.guide

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType

interface SpenIPelsaTiaGuideManager {
    fun reset(type: SpenPelsaTiaType.GuideType)
    fun setGuideInfoChangedListener(listener: SpenIPelsaTiaGuideInfoChangedListener?)
    fun setType(type: SpenPelsaTiaType.GuideType)
    fun setVisible(visible: Boolean)
}
