package com.samsung.sesl.compose.foundation;

public abstract class SeslMotionTokens {
  public static final easing.EasingFunction DefaultEasing = androidx.compose.animation.core.x_2.b;

  /**
   * This has the same four values as EmphasizedMotionTokens.EmphasizedEasing, but it is a separate
   * instance.
   */
  public static final androidx.compose.animation.core.r_2 EmphasizedEasing = new androidx.compose.animation.core.r_2(0.22F, 0.25F, 0F, 1F);
}
