/*
 * Groups one tool's brush settings: replaceable brush info, attribute info, an optional second
 * attribute set and a custom flag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo

data class BrushConfiguration(
    var brushInfo: SpenSettingBrushInfo,
    val attributeInfo: SpenSettingBrushAttributeInfo,
    val secondaryAttributeInfo: SpenSettingBrushAttributeInfo?,
    val isCustom: Boolean,
)
