package com.samsung.sesl.compose.foundation;

public abstract class ExitMotionTokens {
  /**
   * This is the same x_2.b object as MotionDefaults.DefaultEasing.
   */
  public static final easing.EasingFunction DefaultEasing = androidx.compose.animation.core.x_2.b;

  public static final androidx.compose.animation.core.r_2 AccelerateEasing = new androidx.compose.animation.core.r_2(0.17F, 0.17F, 0.67F, 1F);
}
