package com.samsung.sesl.compose.foundation;

/**
 * Holds the same four control values as TransitionEasings. Editing one set does not change the
 * other.
 */
public abstract class MotionEasings {

    public static final androidx.compose.animation.core.r_2 EmphasizedEasing = new androidx.compose.animation.core.r_2(
        0.5f, 0.82f, 0f, 1f
    );

    public static final androidx.compose.animation.core.r_2 SubtleEasing = new androidx.compose.animation.core.r_2(
        0.1f, 0.12f, 0f, 1f
    );
}
