/*
 * Returns the quick tools to the main view whenever a color in the color picker layout is tapped.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorPickerLayout;

public final class QuickToolsColorPickerListener implements SpenSettingQTColorPickerLayout.ActionListener {
  public final ColorPickerQuickTool owner;

  public QuickToolsColorPickerListener(ColorPickerQuickTool owner) {
    this.owner = owner;
  }

  @Override
  public final void onColorTap() {
    this.owner.getViewManager().switchTo(QuickToolsViewType.MAIN);
  }
}
