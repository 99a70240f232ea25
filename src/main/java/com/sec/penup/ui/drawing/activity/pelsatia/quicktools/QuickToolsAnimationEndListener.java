/*
 * Runs when a dynamic animation ends and, if the animation was hiding the quick tools (visible
 * false), completes the hide; with visible true it does nothing. Kind 0 sets the holder's view c
 * to GONE, and any other kind sets the binding's quick tools container to INVISIBLE. The canceled
 * flag, value and velocity are ignored, so a canceled hide still hides.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.sec.penup.databinding.ActivityBelteVanBinding;

public final class QuickToolsAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
  public final int kind;
  public final boolean visible;
  public final Object target;

  public QuickToolsAnimationEndListener(boolean visible, Object target, int kind) {
    this.kind = kind;
    this.visible = visible;
    this.target = target;
  }

  @Override
  public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
    switch (this.kind) {
      case 0:
        androidx.compose.runtime.internal.LayerAndReplyController holder = (androidx.compose.runtime.internal.LayerAndReplyController)this.target;
        if (!this.visible) {
          View view = (View)holder.c;
          if (view != null) {
            // GONE, so the view stops taking layout space. A null view is skipped.
            view.setVisibility(View.GONE);
          }
        }
        return;
      default:
        // For this kind the target must be the animator holding an ActivityBelteVanBinding, or the
        // cast fails.
        androidx.media3.transformer.LiveDrawingAnimator animationHolder = (androidx.media3.transformer.LiveDrawingAnimator)this.target;
        // INVISIBLE keeps the container's layout space.
        if (!this.visible) {
          ((ActivityBelteVanBinding)animationHolder.binding).quickToolsContainer.setVisibility(View.INVISIBLE);
        }
    }
  }
}
