package com.samsung.android.sdk.pen;

import android.graphics.Color;

import java.util.Arrays;
import java.util.Objects;

/**
 * This is for pen settings: the pen plug-in name, its size and color, and the options the pen
 * setting panels change.
 */
public class SpenSettingPenInfo {
    /**
     * Name of the pen plug-in class.
     * <p> Default value is the inking pen.
     */
    public String name = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    /**
     * Size of the pen in pixels. A nonzero sizeLevel overrides it when the info reaches the view.
     */
    public float size = 10.0f;
    /**
     * Size step of the pen, 0 when size alone counts.
     */
    public int sizeLevel = 0;
    /**
     * Color of the pen.
     * <p> Default value is Color.BLACK.
     */
    public int color = Color.BLACK;
    /**
     * Second color of the pens that draw with two colors.
     */
    public int secondaryColor = Color.BLACK;
    public boolean isCurvable = true;
    public boolean isEraserEnabled = false;
    public boolean isFixedWidth = false;
    public boolean isFixedOpacity = false;
    public boolean isStraighten = false;
    public int lineType = 0;
    public float dashOffset = 0.0f;
    public int particleDensity = 0;
    public float particleSize = 0.0f;
    public int particleSizeMode = 0;
    public PenSizeCanvasMode penSizeCanvasMode = PenSizeCanvasMode.MIN_WIDTH_HEIGHT;
    public boolean isAutoSizeEnabled = false;
    /**
     * Whether size is kept in dp (converted with the context) rather than in canvas pixels.
     */
    public boolean isDpSize = false;
    public float fitRatio = 0.0f;
    public ColorType colorType = ColorType.COLOR;
    public int patternId = 0;
    public int[] gradientColors = null;
    /**
     * Pen specific settings as the pen plug-in writes them.
     */
    public String advancedSetting = "";

    /**
     * How a pen is colored: one color, or a gradient of gradientColors.
     */
    public enum ColorType {
        COLOR(0),
        GRADIENT(1);

        public final int value;

        ColorType(int value) {
            this.value = value;
        }
    }

    /**
     * Which canvas side a size level is measured against.
     */
    public enum PenSizeCanvasMode {
        MIN_WIDTH_HEIGHT(0),
        WIDTH(1),
        HEIGHT(2);

        public final int value;

        PenSizeCanvasMode(int value) {
            this.value = value;
        }
    }

    public SpenSettingPenInfo() {
    }

    public SpenSettingPenInfo(SpenSettingPenInfo info) {
        name = info.name;
        size = info.size;
        sizeLevel = info.sizeLevel;
        color = info.color;
        secondaryColor = info.secondaryColor;
        isCurvable = info.isCurvable;
        isEraserEnabled = info.isEraserEnabled;
        isFixedWidth = info.isFixedWidth;
        isFixedOpacity = info.isFixedOpacity;
        isStraighten = info.isStraighten;
        lineType = info.lineType;
        dashOffset = info.dashOffset;
        particleDensity = info.particleDensity;
        particleSize = info.particleSize;
        particleSizeMode = info.particleSizeMode;
        penSizeCanvasMode = info.penSizeCanvasMode;
        isAutoSizeEnabled = info.isAutoSizeEnabled;
        isDpSize = info.isDpSize;
        fitRatio = info.fitRatio;
        colorType = info.colorType;
        patternId = info.patternId;
        gradientColors = info.gradientColors == null ? null : info.gradientColors.clone();
        advancedSetting = info.advancedSetting;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpenSettingPenInfo)) {
            return false;
        }
        SpenSettingPenInfo info = (SpenSettingPenInfo) o;
        return Objects.equals(name, info.name) && Float.compare(size, info.size) == 0
                && sizeLevel == info.sizeLevel && color == info.color && secondaryColor == info.secondaryColor
                && isCurvable == info.isCurvable && isEraserEnabled == info.isEraserEnabled
                && isFixedWidth == info.isFixedWidth && isFixedOpacity == info.isFixedOpacity
                && isStraighten == info.isStraighten && lineType == info.lineType
                && Float.compare(dashOffset, info.dashOffset) == 0 && particleDensity == info.particleDensity
                && Float.compare(particleSize, info.particleSize) == 0 && particleSizeMode == info.particleSizeMode
                && penSizeCanvasMode == info.penSizeCanvasMode && isAutoSizeEnabled == info.isAutoSizeEnabled
                && isDpSize == info.isDpSize
                && Float.compare(fitRatio, info.fitRatio) == 0 && colorType == info.colorType
                && patternId == info.patternId && Arrays.equals(gradientColors, info.gradientColors)
                && Objects.equals(advancedSetting, info.advancedSetting);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, size, sizeLevel, color);
    }
}
