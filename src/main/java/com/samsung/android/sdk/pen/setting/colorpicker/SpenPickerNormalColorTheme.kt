/*
 * A picker color theme whose content color equals the visible color: every component is copied
 * across, and success is always reported.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import com.samsung.android.sdk.pen.util.color.SpenNormalColorTheme

public class SpenPickerNormalColorTheme : SpenNormalColorTheme(), SpenIPickerColorTheme {
    override fun getContentColor(visibleColor: FloatArray, outContentColor: FloatArray): Boolean {
        System.arraycopy(visibleColor, 0, outContentColor, 0, visibleColor.size)
        return true
    }
}
