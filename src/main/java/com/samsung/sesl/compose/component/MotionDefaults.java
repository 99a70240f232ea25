/*
 * Provides one shared easing curve, a cubic Bézier with control points (0.22, 0.25) and (0, 1).
 */
package com.samsung.sesl.compose.component;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class MotionDefaults {
    public static final CubicBezierEasing EmphasizedEasing = new CubicBezierEasing(0.22f, 0.25f, 0.0f, 1.0f);
}
