/*
 * Shared rotation animation settings: a start angle, one ease-out cubic easing instance and a
 * float spring spec.
 */
package com.samsung.sesl.compose.foundation;

public abstract class RotationSpecs {
    public static final float StartAngle = 90;

    public static final EaseOutCubic EaseOutCubicEasing = new EaseOutCubic();

    /**
     * A damping ratio of 1 gives a critically damped spring with no overshoot; the stiffness is
     * 361.
     */
    public static final androidx.compose.animation.core.SpringSpec<Float> RotationSpec = androidx.compose.animation.core.AnimationSpecKt.spring(
            1.0f,
            361.0f, null);
}
