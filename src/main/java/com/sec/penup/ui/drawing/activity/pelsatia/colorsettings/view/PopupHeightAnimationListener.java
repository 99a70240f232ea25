/*
 * On each frame of an integer animator, sets the popup footer row's height to the animated value
 * and requests layout so the new height applies. It also shows the recent-colors row, or hides it
 * while keeping its space.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.animation.ValueAnimator;
import android.view.View;

import app.databinding.ColorPanelBinding;

public final class PopupHeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final ColorPopup popup;
   public final boolean visible;

   public PopupHeightAnimationListener(ColorPopup popup, boolean visible) {
      this.popup = popup;
      this.visible = visible;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      ColorPanelBinding binding = this.popup.binding;
      binding.recentColorsRow.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
      View footerRow = binding.footerRow;
      // The animated value must be an Integer, so the animator has to produce int values or this
      // cast fails.
      footerRow.getLayoutParams().height = ((Integer)animator.getAnimatedValue()).intValue();
      footerRow.requestLayout();
   }

}
