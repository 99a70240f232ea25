/*
 * Waits for a layout pass in which the quick tools view exists and has a non-zero size. It then
 * stops listening and centers the draggable layout on the touch point, clamped to the screen width
 * and the parent's height.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.penup.common.tools.UiUtils;

import androidx.core.math.MathUtils;

public final class QuickToolsPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final DraggableQuickToolsLayout owner;
  public final float touchX;
  public final float touchY;

  public QuickToolsPositionListener(DraggableQuickToolsLayout owner, float touchX, float touchY) {
    this.owner = owner;
    this.touchX = touchX;
    this.touchY = touchY;
  }

  @Override
  public final void onGlobalLayout() {
    DraggableQuickToolsLayout layout = this.owner;
    View quickToolsView = layout.getQuickToolsView();
    if (quickToolsView != null && quickToolsView.getWidth() > 0 && quickToolsView.getHeight() > 0) {
      // Removed at once so the placement happens only once; earlier passes with a missing or
      // zero-sized view leave the listener in place.
      layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      float halfWidth = layout.getWidth() / 2.0F;
      float halfHeight = layout.getHeight() / 2.0F;
      float startX = this.touchX - halfWidth;
      // Keep the layout inside the screen width and the parent's height.
      int maxX = UiUtils.getScreenWidth(layout.getContext()) - layout.getWidth();
      // Example: a touch at x 100 with a layout width of 400 gives 100 - 200 = -100, which is
      // clamped to 0. A negative max (layout wider than the screen) is treated as 0.
      layout.setX(MathUtils.clamp(startX, 0.0F, maxX < 0 ? 0 : maxX));
      float startY = this.touchY - halfHeight;
      float minY = 0.0F;
      int maxY = layout.quickToolsParentView.getHeight() - layout.getHeight();
      layout.setY(MathUtils.clamp(startY, minY, maxY >= 0 ? maxY : 0));
    }
  }
}
