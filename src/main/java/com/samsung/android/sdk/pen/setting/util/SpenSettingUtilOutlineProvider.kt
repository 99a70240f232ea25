package com.samsung.android.sdk.pen.setting.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object SpenSettingUtilOutlineProvider {
    /**
     * An oval over the view's current bounds, so a square view clips to a circle.
     */
    @JvmStatic
    fun getCircleOutlineProvider(): ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
