package com.google.android.material.oneui.common.internal.animation

/**
 * Immutable parameter bundle for [AnchoredRectFSpringAnimation].
 *
 * @property horizontalAnchor pinning rule for the horizontal axis
 * @property verticalAnchor pinning rule for the vertical axis
 * @property sizeDampingRatio damping ratio for width / height motion
 * @property sizeStiffness stiffness for width / height motion
 * @property positionDampingRatio damping ratio for anchor X / anchor Y motion
 * @property positionStiffness stiffness for anchor X / anchor Y motion
 * @property clampShrinkUndershoot prevents undershoot when a size target is shrinking
 * @property referenceDeltaPx reference distance in pixels for distance-scaled size spring tuning
 */
data class AnchoredRectSpringConfig(
    val horizontalAnchor: AnchoredRectAxisAnchor,
    val verticalAnchor: AnchoredRectAxisAnchor,
    val sizeDampingRatio: Float,
    val sizeStiffness: Float,
    val positionDampingRatio: Float,
    val positionStiffness: Float,
    val clampShrinkUndershoot: Boolean,
    val referenceDeltaPx: Float,
)
