/*
 * Holds a FrameLayout and two QuickSettingsSliderViews, each published under two field names set
 * once by the constructor.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;

public final class QuickSettingsLayoutBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final QuickSettingsSliderView firstSlider;

    @NonNull
    public final QuickSettingsSliderView secondSlider;

    /** The panel's names for the same views: the opacity slider, the size slider and their group. */
    @NonNull
    public final QuickSettingsSliderView opacitySlider;

    @NonNull
    public final QuickSettingsSliderView sizeSlider;

    @NonNull
    public final FrameLayout sliderGroup;

    /**
     * The first slider argument fills firstSlider and opacitySlider, the FrameLayout fills
     * container and sliderGroup, and the second slider fills secondSlider and sizeSlider. Each
     * pair is one object, so a change through either name shows through the other.
     */
    public QuickSettingsLayoutBinding(@NonNull QuickSettingsSliderView quickSettingsSliderView, @NonNull FrameLayout frameLayout, @NonNull QuickSettingsSliderView quickSettingsSliderView2) {
        this.firstSlider = quickSettingsSliderView;
        this.container = frameLayout;
        this.secondSlider = quickSettingsSliderView2;
        this.opacitySlider = quickSettingsSliderView;
        this.sliderGroup = frameLayout;
        this.sizeSlider = quickSettingsSliderView2;
    }
}
