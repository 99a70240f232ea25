/*
 * One shared cubic Bezier easing. Its second control point has y 1.215, above 1, so the curve
 * overshoots 1 shortly before it settles.
 */
package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class SlowEaseSpecs {
    public static final CubicBezierEasing SlowEasing = new CubicBezierEasing(0.365f, 0.0f, 0.483f, 1.215f);
}
