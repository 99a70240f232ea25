/*
 * Two shared cubic Bezier easings. Their control points are identical to those in
 * TransitionEasings, and every such curve runs from (0, 0) to (1, 1).
 */
package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class MotionEasings {

    public static final CubicBezierEasing EmphasizedEasing = new CubicBezierEasing(
        0.5f, 0.82f, 0f, 1f
    );

    public static final CubicBezierEasing SubtleEasing = new CubicBezierEasing(
        0.1f, 0.12f, 0f, 1f
    );
}
