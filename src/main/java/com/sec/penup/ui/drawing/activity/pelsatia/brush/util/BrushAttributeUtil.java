/*
 * Maps Spen blend and rendering modes to display labels and picks a blend mode by its position.
 * Every map is a LinkedHashMap, so iteration follows the order of the put calls.
 * getBlendModeByIndex relies on that order: position n is the nth blend mode put into
 * blendModeLabels.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declared abstract and holds only static members, so it cannot be instantiated directly.
 */
public abstract class BrushAttributeUtil {

    static {
        // Blend and rendering mode index maps; built but not stored
        new LinkedHashMap<SpenSettingBrushAttributeInfo.PenBlendMode, Integer>() {{
            // The numbers 0 to 27 follow the same order as blendModeLabels, so each number equals
            // that mode's position there.
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_MULTIPLY, 0);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_NORMAL, 1);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_ADD, 2);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_OVERLAY, 3);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LIGHTEN, 4);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DARKEN, 5);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_COLOR_BURN, 6);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LINEAR_BURN, 7);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LIGHTER_COLOR, 8);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DARKER_COLOR, 9);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SCREEN, 10);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_COLOR_DODGE, 11);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SOFT_LIGHT, 12);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_HARD_LIGHT, 13);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_VIVID_LIGHT, 14);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LINEAR_LIGHT, 15);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_PIN_LIGHT, 16);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_HARD_MIX, 17);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DIFFERENCE, 18);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_EXCLUSION, 19);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SUBTRACT, 20);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DIVIDE, 21);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_HUE, 22);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SATURATION, 23);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_COLOR, 24);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LUMINOSITY, 25);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_BEHIND, 26);
            put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_MAX, 27);
        }};
        new LinkedHashMap<SpenSettingBrushAttributeInfo.PenRenderingMode, Integer>() {{
            // The numbers 0 to 5 follow the order of renderingModeLabels below.
            put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_LIGHT_GLAZE, 0);
            put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_INTENSE_GLAZE, 1);
            put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_HEAVY_GLAZE, 2);
            put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_UNIFORM_BLENDING, 3);
            put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_INTENSE_BLENDING, 4);
            put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_MAX, 5);
        }};
    }

    /**
     * The double-brace initializer creates an anonymous LinkedHashMap subclass; iteration yields
     * all six modes in this order, PEN_RENDERING_MAX included.
     */
    public static final Map<SpenSettingBrushAttributeInfo.PenRenderingMode, String> renderingModeLabels = new LinkedHashMap<SpenSettingBrushAttributeInfo.PenRenderingMode, String>() {{
        put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_LIGHT_GLAZE, "Light glaze");
        put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_INTENSE_GLAZE, "Intense glaze");
        put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_HEAVY_GLAZE, "Heavy glaze");
        put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_UNIFORM_BLENDING, "Uniformed blending");
        put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_INTENSE_BLENDING, "Intense blending");
        put(SpenSettingBrushAttributeInfo.PenRenderingMode.PEN_RENDERING_MAX, "Max");
    }};
    /**
     * There are 28 entries, so valid positions for getBlendModeByIndex are 0 to 27; changing the
     * order of these puts changes what each position returns.
     */
    public static final Map<SpenSettingBrushAttributeInfo.PenBlendMode, String> blendModeLabels = new LinkedHashMap<SpenSettingBrushAttributeInfo.PenBlendMode, String>() {{
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_MULTIPLY, "Multiply");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_NORMAL, "Normal");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_ADD, "Add");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_OVERLAY, "Overlay");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LIGHTEN, "Lighten");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DARKEN, "Darken");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_COLOR_BURN, "Color burn");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LINEAR_BURN, "Linear burn");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LIGHTER_COLOR, "Lighter color");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DARKER_COLOR, "Darker color");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SCREEN, "Screen");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_COLOR_DODGE, "Color dodge");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SOFT_LIGHT, "Soft light");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_HARD_LIGHT, "Hard light");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_VIVID_LIGHT, "Vivid light");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LINEAR_LIGHT, "Linear light");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_PIN_LIGHT, "Pin light");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_HARD_MIX, "Hard mix");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DIFFERENCE, "Difference");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_EXCLUSION, "Exclusion");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SUBTRACT, "Subtract");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_DIVIDE, "Divide");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_HUE, "Hue");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_SATURATION, "Saturation");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_COLOR, "Color");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_LUMINOSITY, "Luminosity");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_BEHIND, "Behind");
        put(SpenSettingBrushAttributeInfo.PenBlendMode.PEN_BLEND_MAX, "Max");
    }};

    public static SpenSettingBrushAttributeInfo.PenBlendMode getBlendModeByIndex(int index) {
        // The key list is rebuilt from the map on every call.
        ArrayList<SpenSettingBrushAttributeInfo.PenBlendMode> keys = new ArrayList<>(blendModeLabels.keySet());
        // Out of range input, negative or too large, falls back to position 0. For example, 3
        // gives PEN_BLEND_OVERLAY, while -1 and 28 both give PEN_BLEND_MULTIPLY.
        if (index < 0 || index >= keys.size()) {
            index = 0; // Default to PEN_BLEND_MULTIPLY
        }
        return keys.get(index);
    }
}
