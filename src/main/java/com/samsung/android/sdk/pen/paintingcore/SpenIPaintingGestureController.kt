/*
 * Declares a gesture controller's settings as read-write properties: rotation snapping parameters
 * and on/off switches for individual gestures such as scale, scroll, fling and taps.
 */
package com.samsung.android.sdk.pen.paintingcore

interface SpenIPaintingGestureController {
    var rotationSnapAngle: Float

    var rotationSnapBound: Float

    var isCanvasRotationEnabled: Boolean

    var isDoubleTapEnabled: Boolean

    var isFlingEnabled: Boolean

    var isGestureLocked: Boolean

    var isHoldLongPressEnabled: Boolean

    var isHoldMotionEnabled: Boolean

    var isLongPressEnabled: Boolean

    var isMultipleTapEnabled: Boolean

    var isRotationSnapEnabled: Boolean

    var isScaleEnabled: Boolean

    var isScrollEnabled: Boolean
}
