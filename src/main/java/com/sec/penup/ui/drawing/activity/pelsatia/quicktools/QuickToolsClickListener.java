/*
 * Debounced click handler whose action depends on kind. Kind 0 toggles the color palette view on
 * the ColorSizeQuickTool target, and kind 1 toggles the slider view. Any other kind flips the
 * activity's toolsVisible flag, then hides pen settings and closes the pen popup.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import android.view.View;

import com.sec.penup.ui.common.DebouncedClickListener;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity;

public final class QuickToolsClickListener extends DebouncedClickListener {
  public final int kind;
  public final Object target;

  public QuickToolsClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onDebouncedClick(View v) {
    switch (this.kind) {
      case 0:
        ((ColorSizeQuickTool)this.target).toggleView(QuickToolsViewType.COLOR_PALETTE);
        break;
      case 1:
        ((ColorSizeQuickTool)this.target).toggleView(QuickToolsViewType.SLIDER);
        break;
      default:
        SpenBasicPaintingBaseActivity activity = (SpenBasicPaintingBaseActivity)this.target;
        activity.toolsVisible = activity.toolsVisible ? false : true;
        activity.hidePenSettings();
        activity.closePenPopup();
    }
  }
}
