package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class SeslMotionTokens {
  public static final easing.EasingFunction DefaultEasing = androidx.compose.animation.core.x_2.b;

  /**
   * This has the same four values as EmphasizedMotionTokens.EmphasizedEasing, but it is a separate
   * instance.
   */
  public static final CubicBezierEasing EmphasizedEasing = new CubicBezierEasing(0.22F, 0.25F, 0F, 1F);
}
