/*
 * Holds the fixed table that the brush settings popups are built from. Each Triple pairs a
 * PopupType with a drawable resource ID for its icon and a string resource ID for its title.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import com.sec.penup.R;

import java.util.List;

import kotlin.Triple;

/**
 * The list has eight entries in this order: stroke size, opacity, stroke path, shape, grain,
 * taper, pressure, tilt. Arrays.asList gives a fixed-size list, so add or remove throws
 * UnsupportedOperationException.
 */
public abstract class BrushSettingsPopupItems {

    // Popup type, icon and title of each brush settings popup.
    public static final List POPUP_ITEMS = java.util.Arrays.asList(new Triple[]{
            new Triple<>(PopupType.STROKE_SIZE, R.drawable.ic_resizing_2_arrow_left_and_right, R.string.stroke_size),
            new Triple<>(PopupType.OPACITY, R.drawable.ic_shadow_circle_lefthalf_striped_horizontal_inverse,
                    R.string.brush_settings_opacity),
            new Triple<>(PopupType.STROKE_PATH, R.drawable.ic_gesture_rotate_anti_counterclockwise,
                    R.string.stroke_path),
            new Triple<>(PopupType.SHAPE, R.drawable.ic_shape_circle_square_triangle_diamond,
                    R.string.brush_settings_shape),
            new Triple<>(PopupType.GRAIN, R.drawable.ic_grain_dots, R.string.brush_settings_grain),
            new Triple<>(PopupType.TAPER, R.drawable.ic_taper_brush_stroke, R.string.brush_settings_taper),
            new Triple<>(PopupType.PRESSURE, R.drawable.ic_pressure_pen, R.string.brush_settings_pressure),
            new Triple<>(PopupType.TILT, R.drawable.ic_tilt_square_dash_slash, R.string.brush_settings_tilt)});
}
