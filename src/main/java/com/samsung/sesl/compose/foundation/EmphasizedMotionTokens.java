/*
 * One cubic Bézier easing, built with the same four values as SeslMotionTokens.EmphasizedEasing.
 */
package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class EmphasizedMotionTokens {
  public static final CubicBezierEasing EmphasizedEasing = new CubicBezierEasing(0.22F, 0.25F, 0F, 1F);
}
