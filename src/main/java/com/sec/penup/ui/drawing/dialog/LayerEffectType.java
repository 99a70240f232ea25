/*
 * Serves as a fixed table for the layer effect dialog. The constructor builds each constant once
 * with an engine effect type, a title string, an analytics event and any number of slider configs,
 * and the getters only read those values back. Every slider config comes from the slider helper,
 * and its range comes from LayerEffectValueRange, whose convert turns a slider position into the
 * engine value. getSliderInfo lets callers walk the sliders by index, and getTabNameResList gives
 * the tabs that only colour balance has.
 */
package com.sec.penup.ui.drawing.dialog;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView;
import com.sec.penup.R;
import com.sec.penup.internal.analytics.SamsungAnalyticsSender;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.analytics.ScreenEventInfo;

/**
 * The layer effects that the layer action dialog offers. Each names the engine effect it opens
 * (none for the drop shadow, which is drawn as a layer shadow), its dialog title, its sliders and,
 * for colour balance, the tabs that repeat the sliders.
 */
public enum LayerEffectType {
    /**
     * Brightness and contrast open the same engine effect, BRIGHTNESS_CONTRAST, each with one
     * slider over -100..100 that starts at 0 and maps one to one onto engine values.
     */
    BRIGHTNESS(SpenPelsaTiaSurfaceView.EffectType.BRIGHTNESS_CONTRAST, R.string.layer_effect_brightness,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_BRIGHTNESS,
            slider(R.string.layer_effect_brightness, LayerEffectValueRange.BRIGHTNESS_AMOUNT, SliderUnitType.NONE)),
    CONTRAST(SpenPelsaTiaSurfaceView.EffectType.BRIGHTNESS_CONTRAST, R.string.layer_effect_contrast,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_CONTRAST,
            slider(R.string.layer_effect_contrast, LayerEffectValueRange.CONTRAST_AMOUNT, SliderUnitType.NONE)),
    /**
     * Three sliders on one engine effect: hue from -180 to 180 degrees, and saturation and
     * lightness from -100 to 100, all starting at 0.
     */
    HUE_SATURATION(SpenPelsaTiaSurfaceView.EffectType.HSL_ADJUSTMENT, R.string.layer_effect_hue_saturation,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_HUE_SATURATION,
            slider(R.string.layer_effect_hue, LayerEffectValueRange.HSL_HUE, SliderUnitType.DEGREE),
            slider(R.string.layer_effect_saturation, LayerEffectValueRange.HSL_SATURATION, SliderUnitType.NONE),
            slider(R.string.layer_effect_lightness, LayerEffectValueRange.HSL_LIGHTNESS, SliderUnitType.NONE)),
    COLOR_BALANCE(SpenPelsaTiaSurfaceView.EffectType.COLOR_BALANCE, R.string.layer_effect_color_balance,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_COLOR_BALANCE,
            slider(R.string.layer_effect_cyan_red, LayerEffectValueRange.COLOR_BALANCE_RED, SliderUnitType.NONE),
            slider(R.string.layer_effect_magenta_green, LayerEffectValueRange.COLOR_BALANCE_GREEN, SliderUnitType.NONE),
            slider(R.string.layer_effect_yellow_blue, LayerEffectValueRange.COLOR_BALANCE_BLUE, SliderUnitType.NONE)),
    /**
     * This is the only constant with a null engine type, so getSpenEffectType callers must handle
     * null here. An opacity slider at 40 converts to 0.4, and softness starts at 50, which
     * converts to 25.
     */
    DROP_SHADOW(null, R.string.layer_effect_drop_shadow,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_DROP_SHADOW,
            slider(R.string.layer_effect_opacity, LayerEffectValueRange.SHADOW_OPACITY, SliderUnitType.PERCENT),
            slider(R.string.layer_effect_softness, LayerEffectValueRange.SHADOW_VARIANCE, SliderUnitType.NONE)),
    BLUR(SpenPelsaTiaSurfaceView.EffectType.BLUR, R.string.layer_effect_blur,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_BLUR,
            slider(R.string.layer_effect_blur, LayerEffectValueRange.BLUR_AMOUNT, SliderUnitType.NONE)),
    SHARPEN(SpenPelsaTiaSurfaceView.EffectType.SHARPEN, R.string.layer_effect_sharpen,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_SHARPEN,
            slider(R.string.layer_effect_sharpen, LayerEffectValueRange.SHARPEN_AMOUNT, SliderUnitType.PERCENT)),
    /**
     * No sliders: getSliderCount is 0 and getSliderInfo answers null for any index, as for
     * NEGATIVE and CURVES.
     */
    GREYSCALE(SpenPelsaTiaSurfaceView.EffectType.GRAYSCALE, R.string.layer_effect_greyscale,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_GREYSCALE),
    NEGATIVE(SpenPelsaTiaSurfaceView.EffectType.NEGATIVE, R.string.layer_effect_negative,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_NEGATIVE),
    /**
     * The angle slider starts at 45 on 0..360, which converts to 45 degrees; dot size starts at 0.
     */
    HALFTONE(SpenPelsaTiaSurfaceView.EffectType.HALFTONE, R.string.layer_effect_halftone,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_HALFTONE,
            slider(R.string.layer_effect_dot_size, LayerEffectValueRange.HALFTONE_SCALE, SliderUnitType.NONE),
            slider(R.string.layer_effect_angle, LayerEffectValueRange.HALFTONE_ANGLE, SliderUnitType.DEGREE)),
    CURVES(SpenPelsaTiaSurfaceView.EffectType.CURVES, R.string.layer_effect_curves,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_CURVES),
    /**
     * Both sliders start at 50 of 0..100, which converts to 0.5 on the engine's 0..1.
     */
    VIGNETTE(SpenPelsaTiaSurfaceView.EffectType.VIGNETTE, R.string.layer_effect_vignette,
            SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_VIGNETTE,
            slider(R.string.layer_effect_size, LayerEffectValueRange.VIGNETTE_SCALE, SliderUnitType.PERCENT),
            slider(R.string.layer_effect_intensity, LayerEffectValueRange.VIGNETTE_INTENSITY, SliderUnitType.PERCENT));

    private final SpenPelsaTiaSurfaceView.EffectType spenEffectType;
    private final int titleRes;
    private final ScreenEventInfo saEvent;
    private final List<SliderConfig> sliderList;

    LayerEffectType(SpenPelsaTiaSurfaceView.EffectType spenEffectType, int titleRes, ScreenEventInfo saEvent,
            SliderConfig... sliders) {
        this.spenEffectType = spenEffectType;
        this.titleRes = titleRes;
        this.saEvent = saEvent;
        // Wrapped read-only so getSliderList can be handed out without callers changing the table;
        // no sliders gives an empty list.
        this.sliderList = Collections.unmodifiableList(Arrays.asList(sliders));
    }

    private static SliderConfig slider(int nameRes, LayerEffectValueRange range, SliderUnitType unitType) {
        // Every slider in this enum passes 1 as the last SliderConfig argument.
        return new SliderConfig(nameRes, range, unitType, 1);
    }

    public SpenPelsaTiaSurfaceView.EffectType getSpenEffectType() {
        return spenEffectType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ScreenEventInfo getSaEvent() {
        return saEvent;
    }

    public List<SliderConfig> getSliderList() {
        return sliderList;
    }

    public int getSliderCount() {
        return sliderList.size();
    }

    /**
     * Null for an index past the last slider.
     */
    public SliderConfig getSliderInfo(int index) {
        // Negative indices give null too; for example, BRIGHTNESS with index 1 gives null, as it
        // has one slider.
        return index >= 0 && index < sliderList.size() ? sliderList.get(index) : null;
    }

    /**
     * Colour balance repeats its sliders for shadows, midtones and highlights; the others have no
     * tabs.
     */
    public List<Integer> getTabNameResList() {
        // A new fixed-size list is built on each call; other constants get the immutable empty
        // list.
        if (this == COLOR_BALANCE) {
            return Arrays.asList(R.string.layer_effect_shadows, R.string.layer_effect_midtones,
                    R.string.layer_effect_highlights);
        }
        return Collections.emptyList();
    }
}
