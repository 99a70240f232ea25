package com.sec.penup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

/**
 * The colour slider page (color_slider_fragment_layout). A phone layout holds the HSB and RGB
 * slider groups; a tablet layout holds a pager with its page indicator instead, so each of these
 * may be absent.
 */
public final class ColorSliderFragmentLayoutBinding {

    @NonNull
    private final LinearLayout rootView;

    @Nullable
    public final ColorSliderHsbLayoutBinding hsbBinding;

    @NonNull
    public final LinearLayout rootLayout;

    @Nullable
    public final ColorSliderRgbLayoutBinding rgbBinding;

    @Nullable
    public final ViewPager2 pager;

    @Nullable
    public final PageIndicator pageIndicator;

    public ColorSliderFragmentLayoutBinding(@NonNull LinearLayout rootView, @Nullable ColorSliderHsbLayoutBinding hsbBinding, @NonNull LinearLayout rootLayout, @Nullable ColorSliderRgbLayoutBinding rgbBinding, @Nullable ViewPager2 pager, @Nullable PageIndicator pageIndicator) {
        this.rootView = rootView;
        this.hsbBinding = hsbBinding;
        this.rootLayout = rootLayout;
        this.rgbBinding = rgbBinding;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
