/*
 * The same two cubic Bezier easings as MotionEasings, with identical control points, exposed
 * through a second class.
 */
package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class TransitionEasings {
    public static final CubicBezierEasing EmphasizedEasing = new CubicBezierEasing(0.5f, 0.82f, 0f, 1f);

    public static final CubicBezierEasing SubtleEasing = new CubicBezierEasing(0.1f, 0.12f, 0f, 1f);
}
