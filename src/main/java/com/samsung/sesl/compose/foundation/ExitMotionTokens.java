package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.CubicBezierEasing;
public abstract class ExitMotionTokens {
  /**
   * This is the same x_2.b object as MotionDefaults.DefaultEasing.
   */
  public static final easing.EasingFunction DefaultEasing = androidx.compose.animation.core.x_2.b;

  public static final CubicBezierEasing AccelerateEasing = new CubicBezierEasing(0.17F, 0.17F, 0.67F, 1F);
}
