package com.samsung.sesl.compose.foundation;

public abstract class RotationSpecs {
    public static final float StartAngle = 90;

    public static final EaseOutCubic EaseOutCubicEasing = new EaseOutCubic();

    public static final androidx.compose.animation.core.t0_2 RotationSpec = androidx.compose.animation.core.c_2.r(
            1.0f,
            361.0f, null, 4);
}
