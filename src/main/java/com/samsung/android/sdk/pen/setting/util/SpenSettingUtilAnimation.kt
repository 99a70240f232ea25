package com.samsung.android.sdk.pen.setting.util

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

/**
 * The setting panels' animation curves, picked by number.
 */
object SpenSettingUtilAnimation {
    /**
     * 1 sine in-out 33, 2 sine in-out 60, 3 sine in-out 70, 4 sine in-out 80, 5 sine in-out 90,
     * 10 sine out 33, 11 sine out 60, 12 sine out 70, 20 elastic-like overshoot; others linear.
     */
    @JvmStatic
    fun getInterpolator(type: Int): Interpolator = when (type) {
        1 -> PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        2 -> PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f)
        3 -> PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f)
        4 -> PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)
        5 -> PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f)
        10 -> PathInterpolator(0.17f, 0.17f, 0.67f, 1.0f)
        11 -> PathInterpolator(0.17f, 0.17f, 0.4f, 1.0f)
        12 -> PathInterpolator(0.17f, 0.17f, 0.3f, 1.0f)
        20 -> PathInterpolator(0.34f, 1.56f, 0.64f, 1.0f)
        else -> LinearInterpolator()
    }
}
