/*
 * Exit easings: a linear-out-slow-in default and a cubic Bézier easing.
 */
package com.samsung.sesl.compose.foundation;



import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.CubicBezierEasing;
public abstract class ExitMotionTokens {
  /**
   * This is the same easing object as MotionDefaults.DefaultEasing.
   */
  public static final Easing DefaultEasing = EasingKt.getLinearOutSlowInEasing();

  /**
   * The curve's two control points are (0.17, 0.17) and (0.67, 1).
   */
  public static final CubicBezierEasing AccelerateEasing = new CubicBezierEasing(0.17F, 0.17F, 0.67F, 1F);
}
