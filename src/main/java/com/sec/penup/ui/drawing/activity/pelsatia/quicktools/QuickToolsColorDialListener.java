/*
 * Handles button clicks on the quick tools color dial for its ColorDialQuickTool owner, and both
 * handlers do nothing while the owner's isDialVisible flag is set. A dial button copies the chosen
 * dial item's color into the shared QuickToolsSettings, refreshes colors, marks the dialed button
 * selected and returns to the main view. Fixed button 0 opens the color wheel, and fixed button 1
 * hides the quick tools and starts the eyedropper.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout;
import com.sec.penup.internal.analytics.SamsungAnalyticsSender;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import permission.PermissionUtils;

public final class QuickToolsColorDialListener implements SpenSettingQTColorDialLayout.ActionListener {
  public final ColorDialQuickTool owner;

  public QuickToolsColorDialListener(ColorDialQuickTool owner) {
    this.owner = owner;
  }

  @Override
  public final void onDialButtonClick(int colorType, boolean useBlur) {
    ColorDialQuickTool colorDialQuickTool = this.owner;
    QuickToolsViewState callback = colorDialQuickTool.getViewManager();
    ArrayList dialItems = colorDialQuickTool.dialItems;
    // colorType is used as an index into dialItems, so the size check skips indexes past the end.
    // useBlur is not read.
    if (!colorDialQuickTool.isDialVisible && dialItems.size() > colorType) {
      QuickToolsSettings.dialColor =
              ((SpenSettingQTColorDialLayout.ColorDialItem) dialItems.get(colorType)).getColor();
      ProDrawingConstants.TOOL_TYPE currentToolType = BrushCategories.currentToolType;
      if (currentToolType == ProDrawingConstants.TOOL_TYPE.BRUSH) {
        // defaultColor follows the dial only for the brush tool; for other tools only dialColor
        // changes.
        QuickToolsSettings.defaultColor = QuickToolsSettings.dialColor;
      }

      callback.updateColors();
      SpenSettingQTColorDialLayout colorDial = colorDialQuickTool.colorDial;
      if (colorDial != null) {
        colorDial.setSelected(SpenSettingQTColorDialLayout.ButtonType.DIALED, 0, true, false);
      }

      callback.switchTo(QuickToolsViewType.MAIN);
    }
  }

  @Override
  public final void onFixedButtonClick(int buttonIndex, boolean isSelected) {
    ColorDialQuickTool colorDialQuickTool = this.owner;
    QuickToolsViewState callback = colorDialQuickTool.getViewManager();
    if (!colorDialQuickTool.isDialVisible) {
      // Button indexes other than 0 and 1 do nothing. For index 1, the hide callback runs before
      // the eyedropper starts and the analytics event is sent.
      if (buttonIndex == 0) {
        SpenSettingQTColorDialLayout colorDial = colorDialQuickTool.colorDial;
        if (colorDial != null) {
          colorDial.setSelected(SpenSettingQTColorDialLayout.ButtonType.DIALED, 0, true, false);
        }

        callback.switchTo(QuickToolsViewType.COLOR_WHEEL);
      } else if (buttonIndex == 1) {
        ((Function0) callback.getOnHide()).invoke();
        ((ProDrawingPresenterImpl) colorDialQuickTool.presenter).startEyedropper(true);
        PermissionUtils.sendEvent(SamsungAnalyticsSender.QuickToolsEvent.EYEDROPPER_TOOL);
      }
    }
  }
}
