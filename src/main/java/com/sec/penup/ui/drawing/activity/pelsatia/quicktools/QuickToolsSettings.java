package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;

/**
 * Shared color, alpha and size values for quick tools.
 */
public abstract class QuickToolsSettings {
  /**
   * Static state shared by all quick tools. Both values start at the colour setting's colour
   * (black by default).
   */
  public static int dialColor;
  public static int defaultColor;

  static {
    int defaultMarker = ColorSettingsModel.getInstance().getColor();
    dialColor = defaultMarker;
    defaultColor = defaultMarker;
  }

  /**
   * Gets alpha level.
   *
   * @return current alpha level, at least 3
   */
  public static int getAlphaLevel() {
    float current = BrushConfigStore.getBrushConfiguration(BrushCategories.currentToolType).getBrushInfo()
            .colorAlphaLevel;

    // colorAlphaLevel is a percentage scaled to 0–255 with a floor of 3. Example: 50 gives 127.5,
    // returned as 127, and 1 gives 2.55, returned as 3.
    float maxTransparency = (3.0f < (current * 255f) / 100)
            ? (current * 255f) / 100
            : 3.0f;

    return (int) maxTransparency;
  }

  /**
   * Gets size level.
   *
   * @return current size level
   */
  public static int getSizeLevel() {
    // The fraction is truncated.
    return (int) BrushConfigStore.getBrushConfiguration(BrushCategories.currentToolType).getBrushInfo()
            .sizeLevel;
  }

  /**
   * Gets brush color.
   *
   * @return dial color for the brush tool, otherwise opaque black
   */
  public static int getBrushColor() {
    if (BrushCategories.currentToolType == ProDrawingConstants.TOOL_TYPE.BRUSH) {
      return dialColor;
    } else {
      return -16777216;
    }
  }

  /**
   * Sets brush color.
   *
   * @param color the new dial color, which getBrushColor gives for the brush tool
   */
  public static void setBrushColor(int color) {
    dialColor = color;
  }

  /**
   * Combines alpha and color into ARGB format.
   *
   * @param color RGB color (0xRRGGBB)
   * @param alpha Alpha value (0~255)
   * @return ARGB color (0xAARRGGBB)
   */
  public static int combineAlphaColor(int color, int alpha) {
    // Any alpha byte in color is dropped. Example: color 0x123456 with alpha 0x80 gives
    // 0x80123456. Alpha above 255 loses its upper bits in the shift.
    int result = color & 0xFF;
    result |= (alpha << 24);
    result |= ((color >> 16) & 0xFF) << 16;
    result |= ((color >> 8) & 0xFF) << 8;
    return result;
  }
}
