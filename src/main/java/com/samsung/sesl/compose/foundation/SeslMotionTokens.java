/*
 * A linear-out-slow-in default easing and a cubic Bézier easing. The Bézier easing uses the same
 * values as EmphasizedMotionTokens.EmphasizedEasing but is a separate instance.
 */
package com.samsung.sesl.compose.foundation;



import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.CubicBezierEasing;
public abstract class SeslMotionTokens {
  public static final Easing DefaultEasing = EasingKt.getLinearOutSlowInEasing();

  public static final CubicBezierEasing EmphasizedEasing = new CubicBezierEasing(0.22F, 0.25F, 0F, 1F);
}
