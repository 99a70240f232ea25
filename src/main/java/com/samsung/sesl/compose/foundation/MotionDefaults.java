package com.samsung.sesl.compose.foundation;

public abstract class MotionDefaults {
  /**
   * This is shared with the DefaultEasing fields of SeslMotionTokens and ExitMotionTokens.
   */
  public static final easing.EasingFunction DefaultEasing = androidx.compose.animation.core.x_2.b;
}
