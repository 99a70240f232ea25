package com.samsung.android.sdk.pen.pen

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The point lists that the pen previews draw (SpenPenUtilImpl). Each row is one point: x, y and
 * pressure. x and y lie on the 36 x 36 grid that the adjustEventPosition functions scale to the
 * bitmap; the lists are generated here from simple formulas:
 * - STRAIGHT_LINE_PREVIEW_EVENT_LIST: a straight horizontal line across the middle, even pressure.
 * - CURVE2_PREVIEW_EVENT_LIST: a gentle curve (one sine wave) across the middle, pressure rising
 *   and falling along the stroke.
 * - COIL_PREVIEW_EVENT_LIST: a coil, loops that advance from left to right.
 * - THICK_PEN_CURVE_PREVIEW_EVENT_LIST: a thick stroke, a shallow arc with full pressure.
 */
object SpenPenUtilData {
    private const val POINT_COUNT = 100
    private const val START_X = 3f
    private const val END_X = 33f
    private const val CENTER_Y = 18f

    private fun line(count: Int, point: (Float) -> FloatArray): Array<FloatArray> =
        Array(count) { index -> point(index / (count - 1).toFloat()) }

    @JvmField
    val STRAIGHT_LINE_PREVIEW_EVENT_LIST: Array<FloatArray> = line(POINT_COUNT) { t ->
        floatArrayOf(START_X + (END_X - START_X) * t, CENTER_Y, 0.6f)
    }

    @JvmField
    val CURVE2_PREVIEW_EVENT_LIST: Array<FloatArray> = line(POINT_COUNT) { t ->
        floatArrayOf(
            START_X + (END_X - START_X) * t,
            CENTER_Y - 6f * sin(2f * PI.toFloat() * t),
            0.3f + 0.5f * sin(PI.toFloat() * t)
        )
    }

    @JvmField
    val COIL_PREVIEW_EVENT_LIST: Array<FloatArray> = line(POINT_COUNT) { t ->
        val angle = 2f * PI.toFloat() * 4f * t
        floatArrayOf(
            START_X + 3f + (END_X - START_X - 6f) * t - 3f * cos(angle),
            CENTER_Y - 5f * sin(angle),
            0.6f
        )
    }

    @JvmField
    val THICK_PEN_CURVE_PREVIEW_EVENT_LIST: Array<FloatArray> = line(31) { t ->
        floatArrayOf(
            START_X + (END_X - START_X) * t,
            CENTER_Y + 4f - 8f * sin(PI.toFloat() * t),
            1.0f
        )
    }
}
