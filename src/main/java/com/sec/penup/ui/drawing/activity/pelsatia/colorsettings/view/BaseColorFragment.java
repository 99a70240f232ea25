/*
 * Shared base for the color-picker fragments: holds the settings model, the controller that links
 * sibling pickers, and a view type read from the arguments. setSelectedColor keeps the wheel,
 * slider and palette fragments reachable through the controller showing the same color. Each
 * subclass supplies its own refreshPresenter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.os.Bundle;
import android.view.View;

import app.databinding.ColorPickerBinding;
import settings.ColorSettingsModel;

public abstract class BaseColorFragment extends androidx.fragment.app.Fragment {
    public ColorSettingsModel model;
    public ColorSettingsController controller;
    /**
     * Stays 1 unless onViewCreated finds the argument "color_picker_view_type" equal to 2; any
     * other value keeps 1.
     */
    public int viewType;

    public BaseColorFragment() {
        this.viewType = 1;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null && 2 == getArguments().getInt("color_picker_view_type")) {
            this.viewType = 2;
        }
    }

    public abstract void refreshPresenter();

    /**
     * Copies a color picked in this fragment to its siblings. A null controller makes this a
     * no-op, as does any subclass other than ColorBarFragment or ColorSliderFragment.
     */
    public final void setSelectedColor(int i10) {
        ColorPickerBinding colorPickerBinding;
        ColorSettingsController colorSettingsController = this.controller;
        if (colorSettingsController == null) {
            return;
        }
        if (this instanceof ColorBarFragment) {
            colorSettingsController.setSwatchColor(i10);
            ColorSliderFragment colorSliderFragment2 = colorSettingsController.colorSliderFragment;
            if (colorSliderFragment2 != null && colorSettingsController.newPaletteFragment != null) {
                // The slider is only re-synced when its color actually differs.
                if (colorSliderFragment2.selectedColor != i10) {
                    colorSliderFragment2.selectedColor = i10;
                    colorSliderFragment2.syncSeekBarsFromColor();
                }
                colorSettingsController.newPaletteFragment.selectedColor = i10;
                return;
            }
            return;
        }
        if (this instanceof ColorSliderFragment) {
            colorSettingsController.setSwatchColor(i10);
            ColorBarFragment colorBarFragment = colorSettingsController.colorWheelFragment;
            if (colorBarFragment == null || colorSettingsController.newPaletteFragment == null) {
                return;
            }
            colorPickerBinding = colorBarFragment.binding;
            // The wheel is only moved once its binding exists, but the palette still gets the
            // color.
            if (colorPickerBinding != null) {
                colorBarFragment.selectedColor = i10;
                colorPickerBinding.colorPicker.setPositionByColor(i10);
            }
            colorSettingsController.newPaletteFragment.selectedColor = i10;
        }
    }
}
