package com.samsung.sesl.compose.foundation;

public abstract class EmphasizedMotionTokens {
  /**
   * These values match SeslMotionTokens.EmphasizedEasing, so change both together.
   */
  public static final androidx.compose.animation.core.r_2 EmphasizedEasing = new androidx.compose.animation.core.r_2(0.22F, 0.25F, 0F, 1F);
}
