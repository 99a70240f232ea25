package com.samsung.sesl.compose.foundation;

public abstract class ScaleMotionTokens {
  /**
   * The Strong and Subtle easings differ only in their first two values.
   */
  public static final androidx.compose.animation.core.r_2 StrongEasing = new androidx.compose.animation.core.r_2(0.5F, 0.82F, 0F, 1F);

  public static final androidx.compose.animation.core.r_2 SubtleEasing = new androidx.compose.animation.core.r_2(0.1F, 0.12F, 0F, 1F);
}
