/*
 * Holds the custom color picker view of the color wheel fragment layout, set once by the
 * constructor.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;

public final class ColorWheelFragmentLayoutBinding {
    public final CustomColorPickerView colorPickerView;

    /**
     * The FrameLayout root argument is not kept.
     */
    public ColorWheelFragmentLayoutBinding(FrameLayout rootView,
            CustomColorPickerView colorPickerView) {
        this.colorPickerView = colorPickerView;
    }
}
