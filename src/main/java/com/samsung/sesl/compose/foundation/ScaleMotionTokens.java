/*
 * Two cubic Bézier easings that share the second control point (0, 1) and differ only in the
 * first.
 */
package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class ScaleMotionTokens {
  public static final CubicBezierEasing StrongEasing = new CubicBezierEasing(0.5F, 0.82F, 0F, 1F);

  public static final CubicBezierEasing SubtleEasing = new CubicBezierEasing(0.1F, 0.12F, 0F, 1F);
}
