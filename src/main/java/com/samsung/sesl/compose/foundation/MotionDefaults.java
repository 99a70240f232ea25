/*
 * Holds the library's linear-out-slow-in easing as a default easing.
 */
package com.samsung.sesl.compose.foundation;


import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
public abstract class MotionDefaults {
  public static final Easing DefaultEasing = EasingKt.getLinearOutSlowInEasing();
}
