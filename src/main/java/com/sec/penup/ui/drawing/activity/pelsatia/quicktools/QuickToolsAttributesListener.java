/*
 * Receives size and alpha changes from the quick tools attributes layout and writes them into the
 * brush info of the current tool type, then asks the view manager to refresh colors. Straighten
 * and fixed-width changes are ignored.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTAttributesLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;

public final class QuickToolsAttributesListener implements SpenSettingQTAttributesLayout.OnDataChangedListener {
  public final AttributesQuickTool owner;

  public QuickToolsAttributesListener(AttributesQuickTool owner) {
    this.owner = owner;
  }

  @Override
  public final void onSizeChanged(int size) {
    // An unchanged size skips both the write and the refresh.
    if (QuickToolsSettings.getSizeLevel() != size) {
      BrushConfigStore.getBrushConfiguration(BrushCategories.currentToolType).getBrushInfo()
              .sizeLevel = size;
      owner.getViewManager().updateColors();
    }
  }

  @Override
  public final void onStraightenChanged(boolean enabled) {
  }

  @Override
  public final void onAlphaChanged(int alpha, boolean immutableAlpha) {
    if (QuickToolsSettings.getAlphaLevel() != alpha) {
      // Alpha arrives on a 0–255 scale and is stored as a percentage; for example, 128 becomes 128
      // * 100 / 255 ≈ 50.2.
      BrushConfigStore.getBrushConfiguration(BrushCategories.currentToolType).getBrushInfo()
              .colorAlphaLevel = (alpha * 100) / 255f;
      owner.getViewManager().updateColors();
    }
  }

  @Override
  public final void onFixedWidthChanged(boolean enabled) {
  }
}
