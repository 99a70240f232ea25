package com.samsung.sesl.compose.foundation;

/**
 * Holds the same values as MotionEasings but in separate objects, so both must be edited together
 * to stay matched.
 */
public abstract class TransitionEasings {
    public static final androidx.compose.animation.core.r_2 EmphasizedEasing = new androidx.compose.animation.core.r_2(0.5f, 0.82f, 0f, 1f);

    public static final androidx.compose.animation.core.r_2 SubtleEasing = new androidx.compose.animation.core.r_2(0.1f, 0.12f, 0f, 1f);
}
