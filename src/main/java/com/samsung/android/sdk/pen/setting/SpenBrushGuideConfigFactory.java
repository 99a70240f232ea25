/*
 * Builds a brush guide config for the given type, passing the angle to every kind. Only the margin
 * kind also receives the margin, so the other kinds ignore it.
 */
package com.samsung.android.sdk.pen.setting;

class SpenBrushGuideConfigFactory {
    public enum ConfigType {
        PEN, COLOR, MARGIN
    }

    public static SpenBrushGuideConfig createBrushGuideConfig(ConfigType type, int angle, float margin) {
        switch (type) {
            case PEN:
                return new SpenBrushGuidePenConfig(angle);
            case COLOR:
                return new SpenBrushGuideColorConfig(angle);
            case MARGIN:
                return new SpenBrushGuideMarginConfig(angle, margin);
            default:
                return null;
        }
    }
}
